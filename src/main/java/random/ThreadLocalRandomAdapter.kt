/*
 * Backs AbstractRandom with the calling thread's ThreadLocalRandom, fetched on every call rather
 * than stored, so each thread uses its own generator.
 */
package random

import platformrandom.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomAdapter : AbstractRandom() {
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
