package unnamed

import io.reactivex.Completable

/**
 * Runs the request on the io scheduler and delivers its result on the main thread, so observers
 * may touch views.
 */
fun Completable.schedulerSource(schedulers: AppSchedulers): Completable =
    subscribeOn(schedulers.io).observeOn(schedulers.mainThread)
