/*
 * Declares two abstract operations on an ObjectPool: testing whether it matches, and collecting
 * its continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

internal abstract class TaskPolicy<F> {
    abstract fun collectContinuations(pool: ObjectPool<*>): Array<Continuation<Unit>?>


    abstract fun matches(pool: ObjectPool<*>): Boolean
}
