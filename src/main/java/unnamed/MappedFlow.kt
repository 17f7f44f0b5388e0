/*
 * Turns a flow of SQLDelight queries into a flow of result lists. Each query is passed through
 * MappingCollector, which runs it on the given context as it arrives.
 */
package unnamed

import com.squareup.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow<T : Any>(
    private val upstream: Flow<Query<T>>,
    private val context: CoroutineContext
) : Flow<List<T>> {

    override suspend fun collect(collector: FlowCollector<List<T>>) {
        upstream.collect(MappingCollector(collector, context))
    }
}
