package app.fenlatro.follow.customsManager;

/**
 * Callback with three outcomes: error with a message, success, or cancel.
 */
public interface ResultListener2 {
    void showError(String msg);

    void onSuccess();
    void onCancel();
}
