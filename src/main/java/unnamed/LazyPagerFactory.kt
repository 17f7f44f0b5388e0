package unnamed

import androidx.paging.DataSource
import androidx.paging.LegacyPagingSource as DispatchingPagingSource
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher as ExecutorDispatcher

class LazyPagerFactory(
    dispatcher: ExecutorDispatcher, val source: DataSource.Factory<Any, Any>
) : Lambda<DispatchingPagingSource<Any, Any>>(0), Function0<DispatchingPagingSource<Any, Any>> {
    val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Each call creates a fresh paging source from the factory, bound to the same dispatcher.
     */
    override fun invoke(): DispatchingPagingSource<Any, Any> {
        return DispatchingPagingSource(dispatcher, source.create())
    }
}
