// Stand-in for WorkManager's stop-work task state: the launcher (b) that stops a work.
package Q0;

import P0.WorkLauncher;

public final class d_2 {
    public final WorkLauncher b;

    public d_2(WorkLauncher launcher) {
        this.b = launcher;
    }
}
