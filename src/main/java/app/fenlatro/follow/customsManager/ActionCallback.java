/*
 * Callback that MultiActionClickListener kind 1 invokes once the connectivity check passes and its
 * dialog has been dismissed.
 */
package app.fenlatro.follow.customsManager;

public interface ActionCallback {
    void onComplete();
}
