package l3;

public final class h_2 implements TimeSource {
    public static final h_2 a = new h_2();

    @Override
    public final ValueTimeMark markNow() {
        // Readings are relative to e_2.a, so marks compare only within this process.
        return new ValueTimeMark(e_2.b());
    }

    @Override
    public final String toString() {
        int origin = e_2.b;
        return "TimeSource(System.nanoTime())";
    }
}
