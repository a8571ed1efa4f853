package l3;

public final class h_2 implements i_2 {
    public static final h_2 a = new h_2();

    @Override
    public final g_2 a() {
        // Readings are relative to e_2.a, so marks compare only within this process.
        return new g_2(e_2.b());
    }

    @Override
    public final String toString() {
        int origin = e_2.b;
        return "TimeSource(System.nanoTime())";
    }
}
