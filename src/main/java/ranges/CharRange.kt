/*
 * Closed char range built on CharProgression, with start and endInclusive as first and last and
 * endExclusive one past last. Any range with first greater than last is empty; all empty ranges
 * are equal to each other and hash to -1.
 */
package ranges

/**
 * A range of values of type `Char`.
 */
internal class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char>, OpenEndRange<Char> {
    override val start: Char get() = first
    override val endExclusive: Char
        get() {
            if (last == '\uffff') error("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
            return last + 1
        }
    override val endInclusive: Char get() = last

    override fun contains(value: Char): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last || first == other.first && last == other.last)

    /**
     * For 'a'..'c' this gives 31 * 97 + 99 = 3106.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            // An empty range of values of type Char.
            CharRange('\u0001', '\u0000')
        }
    }
}
