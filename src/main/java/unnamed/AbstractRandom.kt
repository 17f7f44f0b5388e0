/*
 * Serves Kotlin's Random from the java.util.Random a subclass returns, calling getRandom again on
 * every draw.
 */
package unnamed

public abstract class AbstractRandom : kotlin.random.Random() {

    public abstract fun getRandom(): java.util.Random

    /**
     * The JVM masks a shift of 32 down to 0, so for bitCount 0 the value is left unshifted; the
     * mask -0 shr 31 = 0 is what makes the result 0.
     */
    final override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    final override fun nextInt(): Int =
        getRandom().nextInt()

    final override fun nextInt(until: Int): Int =
        getRandom().nextInt(until)
}
