// Stand-in for WorkManager's ExecutionListener: told when a work has run and whether it is to be rescheduled.
package workmanager;

public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
