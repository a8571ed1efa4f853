package app.fenlatro.follow.customsManager;

import android.app.Activity;

/**
 * Opens a loading dialog into dialogs[0] on the UI thread; the request's callback closes it through
 * DialogDismissRunnable. mode only identifies the call site.
 */
public final class DialogShowRunnable implements Runnable {
    public final LoadingDialog[] dialogs;
    public final Activity activity;
    public final int mode;

    public DialogShowRunnable(LoadingDialog[] dialogs, Activity activity, int mode) {
        this.dialogs = dialogs;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialogs[0] = new LoadingDialog(activity);
        dialogs[0].showSafely();
    }
}
