// Stand-in for the Kotlin stdlib's Duration statics that the kotlin.time copies in package time read: durations as nanosecond longs.
package time;

import java.math.BigDecimal;

public final class Durations {
    public static final DurationCompanion Companion = new DurationCompanion();
    // The infinite and negative infinite durations
    public static final long INFINITE = Long.MAX_VALUE;
    public static final long NEG_INFINITE = -Long.MAX_VALUE;

    // A duration's text in the largest unit that keeps it at 1 or more, e.g. 1500000 gives "1.5ms".
    public static String toString(long nanos) {
        if (nanos == INFINITE) {
            return "Infinity";
        }
        if (nanos == NEG_INFINITE) {
            return "-Infinity";
        }
        if (nanos == 0L) {
            return "0s";
        }
        long size = Math.abs(nanos);
        String[] units = {"ns", "us", "ms", "s"};
        int unit = 0;
        long scale = 1L;
        while (unit < 3 && size >= scale * 1000L) {
            scale *= 1000L;
            unit++;
        }
        return BigDecimal.valueOf(nanos).movePointLeft(unit * 3).stripTrailingZeros().toPlainString() + units[unit];
    }
}
