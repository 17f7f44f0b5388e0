/*
 * Supplies a coroutine scope whose context is empty, carrying no Job or dispatcher.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object EmptyScope: CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = kotlin.coroutines.EmptyCoroutineContext
}
