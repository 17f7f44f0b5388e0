/*
 * Flow that runs a suspending action on each upstream value before passing it on; an exception
 * from the action ends collection.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachFlow<T>(
  private val upstream: Flow<T>,
  private val transform: suspend (T) -> Unit
) : Flow<T> {

  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(object : FlowCollector<T> {
      override suspend fun emit(value: T) {
        transform(value)
        collector.emit(value)
      }
    })
  }
}
