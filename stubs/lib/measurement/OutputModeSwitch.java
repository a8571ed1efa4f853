// Stand-in for the ad-measurement (OMSDK) output-mode table: by mode ordinal, 1 for the mode without an output device.
package measurement;

public final class OutputModeSwitch {
    // Ordinals of modes 1 (other), 2 (with an output device) and 3 (without one)
    public static final int[] mapping = {0, 0, 1};
}
