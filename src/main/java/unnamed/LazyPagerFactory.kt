package unnamed

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher

class LazyPagerFactory(
    dispatcher: ExecutorDispatcher, val source: PagingSource2.Factory<Any, Any>
) : Lambda<DispatchingPagingSource<Any>>(0), Function0<DispatchingPagingSource<Any>> {
    val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Each call creates a fresh paging source from the factory, bound to the same dispatcher.
     */
    override fun invoke(): DispatchingPagingSource<Any> {
        return DispatchingPagingSource(dispatcher, source.create())
    }
}
