package l3;

public final class j_2 {
    public final Object a;
    public final long b;

    public j_2(Object value, long durationNs) {
        this.a = value;
        this.b = durationNs;
    }

    public final Object getValue() {
        return a;
    }

    public final long getDuration_UwyO8pc() {
        return b;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof j_2) {
                j_2 timedValue = (j_2) other;
                if (a.equals(timedValue.a)) {
                    a_2 companion = Durations.Companion;
                    // Durations compare as raw longs, so equal values with different durations are
                    // unequal.
                    return b == timedValue.b;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = a.hashCode();
        a_2 companion = Durations.Companion;
        // Hashes exactly the two fields that equals compares, keeping equal objects' hashes equal.
        return Long.hashCode(b) + 31 * hash;
    }

    @Override
    public final String toString() {
        return "TimedValue(value=" + a + ", duration=" + Durations.toString(b) + ')';
    }
}
