// Stand-in for AppCompat's serial executor: runs queued commands one at a time on an executor; scheduleNext() starts the next.
package appcompat.delegate;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import tasks.TaskRunnable;

public final class AppCompatSerialExecutor implements Executor {
    private final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public AppCompatSerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            // TaskRunnable 18 runs the command, then scheduleNext().
            tasks.add(new TaskRunnable(18, this, command));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
