package app.fenlatro.follow.customsManager;

/**
 * The outcome of adding a video link: an error with a message, success, or cancel.
 */
public interface VideoLinkListener {
    void showError(String msg);

    void onSuccess();
    void onCancel();
}
