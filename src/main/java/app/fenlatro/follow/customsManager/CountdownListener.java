/*
 * Receives OverlayCountdownTimer ticks as hh:mm:ss text and a completion notice.
 */
package app.fenlatro.follow.customsManager;

public interface CountdownListener {
    void onFinished();
    void showRemaining(String millisToFormat);
}
