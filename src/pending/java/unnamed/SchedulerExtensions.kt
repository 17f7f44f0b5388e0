package unnamed

/**
 * Subscribe-on wraps the source first, then observe-on wraps that; either scheduler being null
 * throws NullPointerException.
 */
fun applyCompletableSchedulers(completable: CompletableStream?, appSchedulers: AppSchedulers): ObserveOnCompletable {
    val scheduler = appSchedulers.subscribeOnScheduler ?: throw NullPointerException("scheduler is null")
    val subscribed = SubscribeOnCompletable(completable, scheduler)
    val observeScheduler = appSchedulers.observeOnScheduler ?: throw NullPointerException("scheduler is null")
    return ObserveOnCompletable(subscribed, observeScheduler)
}

fun <T> AbstractObservable<T>.applySchedulers(appSchedulers: AppSchedulers): AbstractObservable<T> {
    val transformer = { upstream: AbstractObservable<T> ->
        upstream.subscribeOn(appSchedulers.subscribeOnScheduler).observeOn(appSchedulers.observeOnScheduler)
    }
    val source = transformer(this) as ObservableStream<T>? ?: throw NullPointerException("source is null")
    @Suppress("UNCHECKED_CAST")
    return if (source is AbstractObservable<*>) {
        source as AbstractObservable<T>
    } else WrappedObservable(
        source
    )
}
