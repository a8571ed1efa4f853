package time;

import l3.g_2;
import l3.i_2;

public final class Monotonic implements i_2 {
    public static final Monotonic INSTANCE = new Monotonic();

    @Override
    public final g_2 a() {
        // Readings are relative to MonotonicTimeSource.zero, so marks compare only within this
        // process.
        return new g_2(MonotonicTimeSource.read());
    }

    @Override
    public final String toString() {
        int origin = MonotonicTimeSource.b;
        return "TimeSource(System.nanoTime())";
    }
}
