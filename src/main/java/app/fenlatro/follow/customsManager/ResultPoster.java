/*
 * Runnable posted to the main handler to hand a formatted amount to a ConversionCallback.
 */
package app.fenlatro.follow.customsManager;

public final class ResultPoster implements Runnable {

    public final ConversionCallback callback;
    public final String message;
    public final int kind;

    public ResultPoster(ConversionCallback callback, String message, int kind) {
        super();
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        // Kind 0 marks a converted result and 1 the USD fallback, but both branches deliver the
        // message identically.
        switch (kind) {
            case 0:
                callback.onResult(message);
                break;
            default:
                callback.onResult(message);
        }
    }
}
