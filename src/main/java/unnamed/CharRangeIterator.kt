/*
 * Iterates chars from first to last in step increments, keeping the next code as an Int and
 * finishing when it reaches last.
 */
package unnamed

import java.util.NoSuchElementException

class CharRangeIterator(
        first: Char,
        last: Char,
        val step: Int
) : CharIterator() {
    /**
     * An empty range, such as 'c' to 'a' with step 1, starts with hasNext false.
     */
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    val finalElement: Int = last.toInt()
    var next: Int = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextChar(): Char {
        val value = next
        // Reaching last returns it once and clears hasNext, so 'a' to 'e' by 2 gives a, c, e; a
        // further call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
