/*
 * Provides an iterable run of characters from start to end, stepping by one, with iteration handed
 * to CharRangeIterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.getProgressionLastElement

open class CharProgression(val start: Char, last: Char) : Iterable<Char>
{
	// last character actually reached when stepping from start
	val end: Char
	val step: Int = 1

	override fun iterator(): CharIterator = CharRangeIterator(start, end, step)

	init
	{
		// With a step of one this always yields last itself.
		this.end = getProgressionLastElement(start.code, last.code, 1).toChar()
	}
}
