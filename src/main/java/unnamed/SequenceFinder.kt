/*
 * Maps an inclusive index range to that slice of the wrapped text, so 1..3 of "hello" gives "ell".
 */
package unnamed

import kotlin.ranges.IntRange

class SequenceFinder(private val sequence: CharSequence) : Function1<IntRange, Any> {
    override fun invoke(it: IntRange): String {
        return sequence.substring(it)
    }
}
