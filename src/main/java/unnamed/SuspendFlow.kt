package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold asynchronous stream of values.
 */
public interface SuspendFlow<out T> {

    /**
     * Emits the values of this flow to [collector].
     */
    public suspend fun collect(collector: FlowCollector<T>)
}
