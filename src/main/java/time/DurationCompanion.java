package time;

public final class DurationCompanion {
    public final long getZERO_UwyO8pc() {
        DurationCompanion companion = Durations.Companion;
        // Zero is the raw value 0. The companion read only forces Durations to initialize.
        return 0L;
    }
    public final long getINFINITE_UwyO8pc() {
        return Durations.INFINITE;
    }
    public final long getNEG_INFINITE_UwyO8pc$kotlin_stdlib() {
        return Durations.NEG_INFINITE;
    }
}
