/*
 * Builds a scheduler object from the core and max pool sizes, the name DefaultDispatcher and the
 * idle keep-alive, and passes every dispatched block to it tagged TaskModes.DEFAULT.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class DefaultScheduledDispatcher(
  corePoolSize: Int, maxPoolSize: Int,
  idleWorkerKeepAliveNs: Long
) : KeyedCloseable() {
  val scheduler = kotlinx.coroutines.scheduling.a(corePoolSize, maxPoolSize, "DefaultDispatcher", idleWorkerKeepAliveNs)

  /**
   * Being final, this routing cannot be changed by subclasses.
   */
  final override fun dispatch(context: CoroutineContext, block: Runnable) {
    scheduler.b(block, TaskModes.DEFAULT, false)
  }
}
