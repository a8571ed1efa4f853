package app.fenlatro.follow.customsManager;

import android.app.Dialog;
import android.view.View;

import app.fenlatro.follow.afFragments.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Upgrade" on the active-campaign limit dialog: closes the dialog and the Boost sheet and opens
 * the VIP tab, whose plans raise the limit. mode picks the VIP sub-tab as TabSelectRunnable does.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog sheet;
    public final Dialog dialog;

    public DialogButtonListener(int mode, BottomSheetDialog sheet, Dialog dialog) {
        this.mode = mode;
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
        if (MainActivity.bottomNav != null) {
            MainActivity.bottomNav.post(new TabSelectRunnable(mode));
        }
    }
}
