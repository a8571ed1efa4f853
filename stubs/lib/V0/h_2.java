// Stand-in for WorkManager's ConstraintTracker: its current state (e).
package V0;

public final class h_2 {
    public Object e;
}
