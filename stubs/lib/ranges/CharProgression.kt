// Stand-in for the Kotlin stdlib's CharProgression (its constructor is internal there): the chars from first to last.
package ranges

open class CharProgression(start: Char, endInclusive: Char) : Iterable<Char> {
    val first: Char = start
    val last: Char = endInclusive

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, 1)
}
