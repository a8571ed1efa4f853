// Stand-in for androidx.arch.core's TaskExecutor base, under the name and method names that app.executors uses.
package app.executors;

public abstract class BaseTaskExecutor {
    public abstract void executeInBackground(Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
