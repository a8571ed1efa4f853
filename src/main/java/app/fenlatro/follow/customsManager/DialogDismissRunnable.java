package app.fenlatro.follow.customsManager;

/**
 * Runnable that closes the loading dialog held in tasks[0], run on the UI thread. Each network
 * callback passes a different mode number (0 to 7), so the mode shows which call site posted it.
 */
public final class DialogDismissRunnable implements Runnable {
    
    /**
     * Slot 0 is read when run() executes, not at construction, so a dialog stored there later is
     * still the one closed. The array needs at least one element; a null slot is skipped.
     */
    public final LoadingDialog[] tasks;
    public final int              mode;
    
    public DialogDismissRunnable(LoadingDialog[] tasks, int mode) {
        this.mode  = mode;
        this.tasks = tasks;
    }
    
    // Tüm durumlar aynı işi yapar: ilk diyalog varsa kapatılır
    @Override public final void run() {
        // Modes outside 0 to 11, including negative values, fall to the default branch.
        switch (mode) {
            case 0: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 1: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 2: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 3: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 4: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 5: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 6: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 7: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 8: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 9: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 10: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            case 11: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }

            default: {
                LoadingDialog task = tasks[0];
                if (task != null) task.dismissSafely();
                break;
            }
        }
    }
}
