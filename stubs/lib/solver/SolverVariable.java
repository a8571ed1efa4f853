// Stand-in for ConstraintLayout's solver variable as CallbackHandler prints it: its nine goal strengths.
package solver;

public class SolverVariable {
    public final float[] goalStrengthVector = new float[9];
}
