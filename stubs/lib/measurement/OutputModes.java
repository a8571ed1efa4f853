// Stand-in for the ad-measurement (OMSDK) output-mode constants: modes are numbered from 1, ordinals from 0.
package measurement;

public final class OutputModes {
    public static int ordinal(int mode) {
        return mode - 1;
    }
}
