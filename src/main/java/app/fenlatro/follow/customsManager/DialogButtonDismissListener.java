package app.fenlatro.follow.customsManager;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog ("Later" on the update dialog).
 */
public final class DialogButtonDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
