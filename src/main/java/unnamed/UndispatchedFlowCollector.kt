/*
 * Wraps a collector so that each value is emitted inside the given context without a dispatch,
 * with thread-context elements applied around the emit. The context's thread-context state and the
 * emit lambda are made once at construction and reused for every emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched as emitInContext
import kotlinx.coroutines.internal.threadContextElements as readInitialState

class UndispatchedFlowCollector<T>(
  collector: FlowCollector<T>,
  context: CoroutineContext
  ) : FlowCollector<T> {

  private val context = context
  private val contextState: Any = readInitialState(context)
  private val emitRefCollector: suspend (T) -> Unit = { value: T ->
    collector.emit(value)
  }

  override suspend fun emit(value: T) {
    emitInContext(context, value, contextState, emitRefCollector)
  }
}
