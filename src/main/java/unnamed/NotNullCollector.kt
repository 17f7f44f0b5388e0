/*
 * Collector that maps each Query to its non-null single row on the given context. It forwards only
 * non-null results downstream.
 */
package unnamed

import com.squareup.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NotNullCollector(val collector:FlowCollector<Any?>,val scope:CoroutineContext):FlowCollector<Query<Any>>{
    override suspend fun emit(value: Query<Any>) {
       val mapped= withContext(scope) { value.mapToOneNotNullSuspend() }
        // A null result is dropped, so the downstream sees no emission for it.
        if (mapped!=null){
            collector.emit(mapped)
        }
    }
}
