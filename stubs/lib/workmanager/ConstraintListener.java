// Stand-in for WorkManager's ConstraintListener: told a constraint tracker's new state.
package workmanager;

public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
