/*
 * Flow that subscribes to the upstream query flow again on every collect. It passes each result
 * through a new NotNullCollector.
 */
package unnamed

import com.squareup.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullMappingFlow(val upstream:Flow<Query<Any>>, val scope:CoroutineContext) : SuspendFlow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(NotNullCollector(collector,scope))
    }
}
