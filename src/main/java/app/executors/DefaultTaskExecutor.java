/*
 * Default TaskExecutor behind ArchTaskExecutor. Disk-IO work goes to a fixed pool of four threads
 * made by BackgroundThreadFactory. Main-thread work is posted through a Handler on the main
 * looper, which is built on first use. The lock guards only that one-time Handler creation.
 */
package app.executors;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;
import androidx.core.os.HandlerCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutor {
    public final ExecutorService executorService;
    /**
     * Null until the first postToMainThread call; volatile for the double-checked creation below.
     */
    public volatile Handler handler;
    public final Object lock;

    public DefaultTaskExecutor() {
        this.lock = new Object();
        this.executorService = Executors.newFixedThreadPool(4, new BackgroundThreadFactory());
    }

    // Creates an async handler, through the hidden constructor before API 28
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        }
        try {
            // Any reflection failure is swallowed, so on those releases the result falls back to
            // the ordinary Handler built below.
            return (Handler)Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        }
        catch (InstantiationException ex) {}
        catch (IllegalAccessException ex2) {}
        catch (NoSuchMethodException ex3) {}
        catch (InvocationTargetException ex4) {}
        return new Handler(looper);
    }

    @Override
    public final void executeOnDiskIO(final Runnable runnable) {
        this.executorService.execute(runnable);
    }

    @Override
    public final boolean isMainThread() {
        // Compares threads rather than loopers, so it also works from threads that have no Looper
        // of their own.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void postToMainThread(final Runnable runnable) {
        if (this.handler == null) {
            synchronized (this.lock) {
                if (this.handler == null) {
                    this.handler = createHandler(Looper.getMainLooper());
                }
            }
        }
        this.handler.post(runnable);
    }
}
