// Stand-in for WorkManager's stop-work task state: the launcher that stops a work.
package workmanager;

public final class StopWorkTask {
    public final WorkLauncher launcher;

    public StopWorkTask(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
