/*
 * Pairs a result with how long it took, keeping the duration as a raw long of nanoseconds;
 * equality and hashing cover both fields, and toString formats the duration through Durations.
 */
package time;

public final class TimedValue {
    public final Object value;
    public final long duration;

    public TimedValue(Object value, long durationNs) {
        this.value = value;
        this.duration = durationNs;
    }

    public final Object getValue() {
        return value;
    }

    public final long getDuration_UwyO8pc() {
        return duration;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be a TimedValue with an
        // equal value and the same raw duration.
        if (this != other) {
            if (other instanceof TimedValue) {
                TimedValue timedValue = (TimedValue) other;
                if (value.equals(timedValue.value)) {
                    DurationCompanion companion = Durations.Companion;
                    // Durations compare as raw longs, so equal values with different durations are
                    // unequal.
                    return duration == timedValue.duration;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = value.hashCode();
        DurationCompanion companion = Durations.Companion;
        // Hashes exactly the two fields that equals compares, keeping equal objects' hashes equal.
        return Long.hashCode(duration) + 31 * hash;
    }

    @Override
    public final String toString() {
        // The duration is printed through Durations.toString, not as the raw number.
        return "TimedValue(value=" + value + ", duration=" + Durations.toString(duration) + ')';
    }
}
