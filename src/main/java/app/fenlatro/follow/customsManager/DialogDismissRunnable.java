/*
 * Closes whatever loading dialog the shared array holds in slot 0 when it runs, and skips the call
 * if that slot is empty; the network callbacks post it through runOnUiThread. The array is read at
 * run time rather than captured at construction. A dialog stored into slot 0 after the callback
 * was built is therefore still the one dismissed.
 */
package app.fenlatro.follow.customsManager;

/**
 * Runnable that closes the loading dialog held in dialogs[0], run on the UI thread. Each network
 * callback passes a different mode number (0 to 7), so the mode shows which call site posted it.
 */
public final class DialogDismissRunnable implements Runnable {
    
    /**
     * Must have a length of at least one, or run throws ArrayIndexOutOfBoundsException; only slot
     * 0 is ever read.
     */
    public final LoadingDialog[] dialogs;
    /**
     * Any value outside 0 to 11 goes to the default branch.
     */
    public final int              mode;
    
    public DialogDismissRunnable(LoadingDialog[] dialogs, int mode) {
        this.mode  = mode;
        this.dialogs = dialogs;
    }
    
    // Tüm durumlar aynı işi yapar: ilk diyalog varsa kapatılır
    @Override public final void run() {
        switch (mode) {
            case 0: {
                // A null slot means no dialog has been placed there yet, so there is nothing to
                // close.
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 1: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 2: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 3: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 4: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 5: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 6: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 7: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 8: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 9: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 10: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            case 11: {
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }

            default: {
                // Values such as -1 or 12 land here and still close slot 0.
                LoadingDialog dialog = dialogs[0];
                if (dialog != null) dialog.dismissSafely();
                break;
            }
        }
    }
}
