// Stand-in for the Kotlin stdlib's monotonic time mark: one reading of the time source, in nanoseconds.
package time;

public final class ValueTimeMark {
    public final long reading;

    public ValueTimeMark(long reading) {
        this.reading = reading;
    }
}
