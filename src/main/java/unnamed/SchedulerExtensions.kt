package unnamed

import io.reactivex.CompletableSource as CompletableStream
import io.reactivex.Observable as AbstractObservable
import io.reactivex.ObservableSource as ObservableStream
import io.reactivex.internal.operators.completable.CompletableObserveOn as ObserveOnCompletable
import io.reactivex.internal.operators.completable.CompletableSubscribeOn as SubscribeOnCompletable
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource as WrappedObservable

/**
 * Subscribe-on wraps the source first, then observe-on wraps that; either scheduler being null
 * throws NullPointerException.
 */
fun applyCompletableSchedulers(completable: CompletableStream?, appSchedulers: AppSchedulers): ObserveOnCompletable {
    val scheduler = appSchedulers.io ?: throw NullPointerException("scheduler is null")
    val subscribed = SubscribeOnCompletable(completable, scheduler)
    val observeScheduler = appSchedulers.mainThread ?: throw NullPointerException("scheduler is null")
    return ObserveOnCompletable(subscribed, observeScheduler)
}

fun <T> AbstractObservable<T>.applySchedulers(appSchedulers: AppSchedulers): AbstractObservable<T> {
    val transformer = { upstream: AbstractObservable<T> ->
        upstream.subscribeOn(appSchedulers.io).observeOn(appSchedulers.mainThread)
    }
    val source = transformer(this) as ObservableStream<T>? ?: throw NullPointerException("source is null")
    @Suppress("UNCHECKED_CAST")
    return if (source is AbstractObservable<*>) {
        source as AbstractObservable<T>
    } else WrappedObservable(
        source
    )
}
