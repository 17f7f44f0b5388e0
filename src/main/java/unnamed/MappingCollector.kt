package unnamed

import com.squareup.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Collector that maps each emitted query to its result list on the given context.
 */
internal class MappingCollector<T : Any>(
    private val collector: FlowCollector<List<T>>,
    private val context: CoroutineContext
) : FlowCollector<Query<T>> {

    /**
     * The query runs on the given context. The list is emitted back in the collector's own
     * context.
     */
    override suspend fun emit(value: Query<T>) {
        collector.emit(withContext(context) {
            value.executeAsList()
        })
    }
}
