/*
 * Yields chars from first toward last by step, tracking the position as an Int code. A progression
 * whose step points away from last starts with more false; once next returns the end value, it
 * sets more false and a further call throws.
 */
package ranges

internal class CharProgressionIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {
    private val end = last.code
    private var more = if (step > 0) first <= last else first >= last
    private var cur = if (more) first.code else last.code

    override fun hasNext(): Boolean = more

    /** Returns the next value. */
    override fun next(): Char {
        val value = cur
        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            cur += step
        }
        return value.toChar()
    }
}
