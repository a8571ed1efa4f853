/*
 * Adapts ArchTaskExecutor to the Executor interface by mode: 0 posts to the main thread, 1 goes to
 * disk IO, and any other value runs the task inline on the calling thread.
 */
package app.executors;

import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor {
    public final int mode;

    public DispatcherExecutor(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (this.mode) {
            default: {
                runnable.run();
                break;
            }
            case 0: {
                // The singleton is fetched on every call, so a delegate swapped in later still
                // applies.
                ArchTaskExecutor.getInstance().postToMainThread(runnable);
                break;
            }
            case 1: {
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                break;
            }
        }
    }
}
