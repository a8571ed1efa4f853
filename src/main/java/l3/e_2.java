package l3;

public abstract class e_2 implements TimeSource {
    public static final int b;
    // Time origin for the elapsed readings.
    public static final long a;

    static {
        b = 0;
        a = System.nanoTime();
    }

    public static long b() {
        // Nanoseconds since class load. The difference stays correct even if nanoTime wraps.
        return System.nanoTime() - a;
    }
}
