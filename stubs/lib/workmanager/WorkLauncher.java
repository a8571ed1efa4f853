// Stand-in for WorkManager's WorkLauncher: stops the work of a token for a reason.
package workmanager;

public interface WorkLauncher {
    void stopWork(StartStopToken token, int reason);
}
