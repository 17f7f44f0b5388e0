/*
 * A flow whose collect can never return normally, per its Nothing type.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface CollectableFlow<T> : SuspendFlow<T> {

  override suspend fun collect(collector: FlowCollector<T>): Nothing
}
