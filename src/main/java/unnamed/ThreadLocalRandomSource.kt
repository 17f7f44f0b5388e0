/*
 * Takes random numbers from the calling thread's ThreadLocalRandom, so each thread uses its own
 * generator with no shared lock.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandom() {
    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun getRandom(): Random {
        val random = ThreadLocalRandom.current()
        return random
    }
}
