// Stand-in for a deferred task holder: the runnable still to run, null once it has run.
package app.util;

public final class DeferredRunnable {
    public Runnable runnable;

    public DeferredRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
