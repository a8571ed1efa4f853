// Stand-in for WorkManager's ExecutionListener: told when a work has run and whether it is to be rescheduled.
package P0;

public interface ExecutionListener {
    void d(X0.k id, boolean needsReschedule);
}
