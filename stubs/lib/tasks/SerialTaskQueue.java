// Stand-in for a serial task queue: runs its queued tasks one after another on an executor.
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialTaskQueue {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public Runnable active;
    public final Executor executor;

    public SerialTaskQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void scheduleNext() {
        active = pending.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
