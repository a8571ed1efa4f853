package time;

import l3.b_2;

public final class DurationCompanion {
    public final long getZERO_UwyO8pc() {
        DurationCompanion companion = b_2.b;
        // Zero is the raw value 0. The companion read only forces b_2 to initialize.
        return 0L;
    }
    public final long getINFINITE_UwyO8pc() {
        return b_2.c;
    }
    public final long getNEG_INFINITE_UwyO8pc$kotlin_stdlib() {
        return b_2.d;
    }
}
