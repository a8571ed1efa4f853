/*
 * Click handler bound to one dialog, where the kind fixed at construction decides whether closing
 * the dialog is followed by a jump to the VIP tab.
 */
package app.fenlatro.follow.customsManager;

import android.app.Dialog;
import android.view.View;

/**
 * Every kind dismisses the dialog. Only kinds other than 0 and 1 also open the VIP tab.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int kind;

    public DismissDialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            // The order here is dismiss first, then openVipTab, the same sequence as
            // ActionClickListener kind 1 after its bottom sheet check.
            default:
                dialog.dismiss();
                AppHelperUtils.openVipTab();
                break;
        }
    }
}
