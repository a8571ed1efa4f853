// Stand-in for WorkManager's WorkLauncher: stops the work of a token for a reason.
package P0;

public interface WorkLauncher {
    void a(l_2 token, int reason);
}
