/*
 * Builds a new paging source on each call: it creates a fresh DataSource from the factory and
 * wraps it as a LegacyPagingSource that runs on the given dispatcher.
 */
package unnamed

import androidx.paging.DataSource
import androidx.paging.LegacyPagingSource
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class LazyPagerFactory(
    dispatcher: ExecutorCoroutineDispatcher, val source: DataSource.Factory<Any, Any>
) : Lambda<LegacyPagingSource<Any, Any>>(0), Function0<LegacyPagingSource<Any, Any>> {
    val dispatcher: CoroutineDispatcher = dispatcher

    override fun invoke(): LegacyPagingSource<Any, Any> {
        // Because each call creates its own DataSource, no two returned paging sources share one.
        return LegacyPagingSource(dispatcher, source.create())
    }
}
