package app.fenlatro.follow.customsManager;

import android.content.DialogInterface;

/**
 * A dialog's "cancel"/"later" button: closes the dialog. The kind tells the callers apart (0 the
 * update dialog, 1 the SEO checklist, 2 the step picker); each closes its dialog.
 */
public final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
