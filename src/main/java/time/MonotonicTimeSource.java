/*
 * Gives nanosecond readings measured from one origin, captured when the class first initializes.
 */
package time;

public abstract class MonotonicTimeSource implements TimeSource {
    public static final int b;
    // Time origin for the elapsed readings.
    public static final long zero;

    static {
        b = 0;
        // Captured once, so every read() in this process shares the same origin.
        zero = System.nanoTime();
    }

    public static long read() {
        return System.nanoTime() - zero;
    }
}
