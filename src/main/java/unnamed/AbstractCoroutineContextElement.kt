/*
 * Context element base whose fold applies the operation once, to this element only, starting from
 * initial.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal abstract class AbstractCoroutineContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
		operation(initial, this)
}
