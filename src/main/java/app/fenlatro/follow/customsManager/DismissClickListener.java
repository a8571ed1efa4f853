/*
 * Click handler that dismisses the dialog it was built with; both switch branches do the same, so
 * kind does not change the result.
 */
package app.fenlatro.follow.customsManager;

import android.view.View;

import android.app.Dialog;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Must be non-null, since onClick calls dismiss on it without a check.
     */
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
