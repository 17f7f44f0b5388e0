/*
 * Lazily splits the input into the ranges that lie between matches, like a split that yields index
 * ranges. nextMatch gets the input and a search position and returns a match's start and length,
 * or null when none is left. The iterator computes one range ahead, tracked by nextState, so
 * hasNext and next can be called in any order. A positive limit caps how many ranges are produced,
 * and the last one runs to the end of the input.
 */
package unnamed

import kotlin.ranges.IntRange

public class RegexMatchSequence(private val input: CharSequence, private val startIndex: Int, private val limit: Int, private val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> {
        class RangeIterator : Iterator<IntRange> {
            private var index: Int
            private var nextItem: IntRange? = null
            private var nextSearchIndex: Int
            /**
             * -1 means nothing computed yet, 0 means exhausted, 1 means nextItem holds the next
             * range.
             */
            private var nextState: Int
            private var counter: Int = 0

            init {
                // A start index outside the input is clamped to 0 through its length.
                var coerceIn: Int = this@RegexMatchSequence.startIndex.coerceIn(0, this@RegexMatchSequence.input.length)
                this.index = coerceIn
                this.nextState = -1
                this.nextSearchIndex = coerceIn
            }

            private fun calcNext() {
                val pair: Pair<Int, Int>?
                val section = this.nextSearchIndex
                // A negative search position marks that the final range was already produced.
                if (section < 0) {
                    this.nextState = 0
                    this.nextItem = null
                    return
                }
                // With limit 2, the first call searches (counter 1) and the second (counter 2)
                // returns the rest of the input, so at most two ranges; a limit of 0 or less never
                // stops early.
                if (this@RegexMatchSequence.limit > 0 && ++this.counter >= this@RegexMatchSequence.limit || this.nextSearchIndex > input.length) {
                    this.nextItem = IntRange(this.index, input.lastIndex)
                    this.nextSearchIndex = -1
                } else {
                    pair = this@RegexMatchSequence.nextMatch.invoke(input, this.nextSearchIndex)
                    if (pair == null) {
                        this.nextItem = IntRange(this.index, input.lastIndex)
                        this.nextSearchIndex = -1
                    } else {
                        val intValue = pair.first
                        val intValue2 = pair.second
                        // For "a,b" with a comma match at (1, 1), this yields 0..0, then the
                        // search resumes at 2 and, finding nothing, yields 2..2.
                        this.nextItem = this.index until intValue
                        this.index = intValue + intValue2
                        // an empty match must still advance the search position
                        this.nextSearchIndex = this.index + (if (intValue2 == 0) 1 else 0)
                    }
                }
                this.nextState = 1
            }

            public override fun next(): IntRange {
                if (this.nextState == -1) {
                    calcNext()
                }
                if (this.nextState == 0) {
                    throw NoSuchElementException()
                } else {
                    val item: IntRange = this.nextItem as IntRange
                    this.nextItem = null
                    this.nextState = -1
                    return item
                }
            }

            override fun hasNext(): Boolean {
                if (this.nextState == -1) {
                    calcNext()
                }
                return this.nextState == 1
            }
        }

        return RangeIterator()
    }
}
