// Stand-in for ConstraintLayout's solver variable as CallbackHandler prints it: its nine goal strengths (j).
package v;

public class j_2 {
    public final float[] j = new float[9];
}
