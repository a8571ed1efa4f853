/*
 * Dismisses a bottom sheet on click, and the mode fixed at construction decides whether anything
 * follows. Modes 1 and 3 also post a TabSelectRunnable onto MainActivity.bottomNav, with arguments
 * 1 and 0 respectively. Every other mode, including values outside 0 to 10, only dismisses.
 */
package app.fenlatro.follow.customsManager;

import android.view.View;

import app.fenlatro.follow.afFragments.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener(BottomSheetDialog dialog, int mode) {
        this.mode = mode; this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // In each branch the dismissal comes first, before any runnable is posted.
        switch (mode) {
            case 0:dialog.dismiss();break;
            case 1:dialog.dismiss();
                // bottomNav is static and may be null, so the tab change is skipped then.
                // post() queues the change to run after this click has finished.
                View navigation = MainActivity.bottomNav;
                if (navigation != null) {
                    navigation.post(new TabSelectRunnable(1));
                }
                break;
            case 2:dialog.dismiss();break;
            // Same null check and deferred post as mode 1, but the runnable gets 0 instead of 1.
            case 3:dialog.dismiss();
                View navigation2 = MainActivity.bottomNav;
                if (navigation2 != null) {
                    navigation2.post(new TabSelectRunnable(0));
                }
                break;
            case 4:dialog.dismiss();break;
            case 5:dialog.dismiss();break;
            case 6:dialog.dismiss();break;
            case 7:dialog.dismiss();break;
            case 8:dialog.dismiss();
                break;

            case 9:dialog.dismiss();break;
            case 10:dialog.dismiss();break;
            default:dialog.dismiss();
        }
    }
}
