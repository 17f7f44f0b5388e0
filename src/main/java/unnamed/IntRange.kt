/*
 * A closed integer range with step one, built on the library's internal progression class through
 * suppressed visibility checks. Its bounds come from the progression's first and last. Every empty
 * range equals every other empty range and hashes to -1. Non-empty ranges are equal only when both
 * bounds match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ranges.IntProgression

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last
    override operator fun contains(value: Int): Boolean = start <= value && value <= endInclusive
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start + endInclusive
    override fun isEmpty(): Boolean = start > endInclusive
    override fun toString(): String = "$start..$endInclusive"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
