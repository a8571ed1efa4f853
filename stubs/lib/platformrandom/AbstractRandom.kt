// Stand-in for the Kotlin stdlib's internal platform Random base: a kotlin.random.Random over the java.util.Random that impl gives.
package platformrandom

import kotlin.random.Random

abstract class AbstractRandom : Random() {
    abstract val impl: java.util.Random

    // The upper bitCount bits of one random int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int = (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
