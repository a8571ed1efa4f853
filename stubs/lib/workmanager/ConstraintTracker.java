// Stand-in for WorkManager's ConstraintTracker: its current state.
package workmanager;

public final class ConstraintTracker {
    public Object currentState;
}
