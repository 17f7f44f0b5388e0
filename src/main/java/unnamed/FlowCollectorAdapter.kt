/*
 * Forwards each value a flow emits to a LiveDataScope, suspending for as long as that scope's emit
 * does.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.LiveDataScope

class FlowCollectorAdapter<T>(val handler: LiveDataScope<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        handler.emit(value)
    }
}
