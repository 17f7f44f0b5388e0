/*
 * Passes on each source value unless it equals (==) the last value emitted, so 1, 1, 2, 1 comes
 * out as 1, 2, 1.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(
    private val source: Flow<T>
) : Flow<T> {

    private val keySelector: (T) -> Any? = { it }
    private val areEquivalent: (old: Any?, new: Any?) -> Boolean = { old, new -> old == new }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Kept local to collect, so each collector has its own state.
        var previousKey: Any? = UNINITIALIZED
        source.collect { value ->
            val key = keySelector(value)
            if (previousKey === UNINITIALIZED || !areEquivalent(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }

    companion object {
        /**
         * A private sentinel object, so even a null first value counts as new.
         */
        private val UNINITIALIZED = Any()
    }
}
