/*
 * Callback set for an operation's stages: start, loading, success, error and finish.
 */
package app.fenlatro.follow.customsManager;

public interface ResultListener {
    void onStart();
    void onFinish();
    void onSuccess();
    void onLoading();
    void onError();
}
