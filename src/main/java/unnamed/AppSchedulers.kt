package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The schedulers that reactive requests run on: work on [io], results on [mainThread], so
 * view updates never happen off the main thread; timed work (the search box's debounce) on
 * [computation]. Injected so tests can swap them. The article cache's paged reads run their
 * queries on [pagingDispatcher].
 */
class AppSchedulers(
    val io: Scheduler = Schedulers.io(),
    val mainThread: Scheduler = AndroidSchedulers.mainThread(),
    val computation: Scheduler = Schedulers.computation(),
    val pagingDispatcher: CoroutineDispatcher = Dispatchers.IO
)
