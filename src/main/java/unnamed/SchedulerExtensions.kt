/*
 * Moves RxJava work onto the io scheduler and delivers results on the main-thread scheduler, with
 * one function for a Completable and one for an Observable.
 */
package unnamed

import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource

fun applyCompletableSchedulers(completable: CompletableSource?, appSchedulers: AppSchedulers): CompletableObserveOn {
    // A null io or mainThread scheduler throws NullPointerException here, before the chain is ever
    // subscribed.
    val scheduler = appSchedulers.io ?: throw NullPointerException("scheduler is null")
    // SubscribeOn is wrapped first and ObserveOn around it. Subscription therefore happens on io,
    // and completion is delivered on main.
    val subscribed = CompletableSubscribeOn(completable, scheduler)
    val observeScheduler = appSchedulers.mainThread ?: throw NullPointerException("scheduler is null")
    return CompletableObserveOn(subscribed, observeScheduler)
}

fun <T> Observable<T>.applySchedulers(appSchedulers: AppSchedulers): Observable<T> {
    val transformer = { upstream: Observable<T> ->
        upstream.subscribeOn(appSchedulers.io).observeOn(appSchedulers.mainThread)
    }
    // The transformer's result is checked for null. If it is already an Observable it is used
    // directly; any other ObservableSource is wrapped in ObservableFromUnsafeSource.
    val source = transformer(this) as ObservableSource<T>? ?: throw NullPointerException("source is null")
    @Suppress("UNCHECKED_CAST")
    return if (source is Observable<*>) {
        source as Observable<T>
    } else ObservableFromUnsafeSource(
        source
    )
}
