// Stand-in for the Kotlin stdlib's monotonic time mark: one reading of the time source, in nanoseconds.
package l3;

public final class g_2 {
    public final long a;

    public g_2(long reading) {
        this.a = reading;
    }
}
