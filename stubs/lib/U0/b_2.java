// Stand-in for WorkManager's ConstraintListener: told a constraint tracker's new state.
package U0;

public interface b_2 {
    void a(Object state);
}
