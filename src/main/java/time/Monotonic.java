package time;

public final class Monotonic implements TimeSource {
    public static final Monotonic INSTANCE = new Monotonic();

    @Override
    public final ValueTimeMark markNow() {
        // Readings are relative to MonotonicTimeSource.zero, so marks compare only within this
        // process.
        return new ValueTimeMark(MonotonicTimeSource.read());
    }

    @Override
    public final String toString() {
        int origin = MonotonicTimeSource.b;
        return "TimeSource(System.nanoTime())";
    }
}
