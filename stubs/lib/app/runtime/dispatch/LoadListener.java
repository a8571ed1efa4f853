// Stand-in for the ad SDK's load listener that InvalidationTask hands each ad loader; kind is the loader kind it was made for.
package app.runtime.dispatch;

public final class LoadListener {
    public final int kind;
    // Why the last load failed, null while none has
    public String failure;

    public LoadListener(int kind) {
        this.kind = kind;
    }

    public void onLoadFailed(String reason) {
        this.failure = reason;
    }
}
