/*
 * Routes disk-IO work and main-thread work through one lazily created, process-wide instance that
 * forwards each call to a replaceable delegate TaskExecutor. When no delegate is set, the fallback
 * is a DefaultTaskExecutor. The two static DispatcherExecutor fields expose the same routing as
 * plain Executors, and each looks up the instance again on every execute.
 */
package app.executors;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public final class ArchTaskExecutor extends TaskExecutor {
    public static final DispatcherExecutor ioThreadExecutor = new DispatcherExecutor(1);
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile ArchTaskExecutor instance;
    public static final DispatcherExecutor mainThreadExecutor = new DispatcherExecutor(0);
    public final DefaultTaskExecutor defaultExecutor;
    public TaskExecutor delegate;

    public ArchTaskExecutor() {
        // Both fields start as the same default executor, so setDelegate(null) can restore it.
        this.delegate = (this.defaultExecutor = new DefaultTaskExecutor());
    }

    public static Executor getIOThreadExecutor() {
        return ArchTaskExecutor.ioThreadExecutor;
    }

    public static ArchTaskExecutor getInstance() {
        if (ArchTaskExecutor.instance != null) {
            return ArchTaskExecutor.instance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (ArchTaskExecutor.instance == null) {
                ArchTaskExecutor.instance = new ArchTaskExecutor();
            }
            return ArchTaskExecutor.instance;
        }
    }

    public static Executor getMainThreadExecutor() {
        return ArchTaskExecutor.mainThreadExecutor;
    }

    @Override
    public final void executeOnDiskIO(final Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @Override
    public final void postToMainThread(final Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    public void setDelegate(final TaskExecutor delegate) {
        // Passing null resets the delegate to the default, so the forwarding methods never call
        // through a null delegate.
        this.delegate = (delegate == null) ? this.defaultExecutor : delegate;
    }
}
