/*
 * Passes every block to the default dispatcher's scheduler tagged TaskModes.IO, so IO and default
 * work go through one scheduler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object IoDispatcher : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) {
    BBDispatchers.defaultDispatcher.scheduler.b(block, TaskModes.IO, false)
  }
}
