// Stand-in for a task of a serial queue: runs, then lets its queue start the next one.
package tasks;

public abstract class QueuedTask implements Runnable {
    public SerialTaskQueue queue;

    protected abstract void runTask();

    @Override
    public final void run() {
        try {
            runTask();
        } finally {
            queue.scheduleNext();
        }
    }
}
