package unnamed

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import retrofit2.Response

/**
 * A request whose responses are stored and then published as a [PagingState]: [load] subscribes
 * to the subclass's [createSource], passes each response through [mapResponse] (which stores it)
 * and then reports it on [state] — flowing for a successful response, streaming for an HTTP error
 * response, empty when the request or the storing failed, finished when the source ended without
 * a response (nothing to load); stopped while the request runs.
 * Subclasses supply the source stream and the per-response mapping.
 */
abstract class ReloadableDataSource<T : Any>(val schedulers: AppSchedulers) :
    Disposable {

    val compositeDisposable = CompositeDisposable()

    var requestSubject: PublishSubject<Response<T>> = PublishSubject.create()

    var subscription: Disposable? = null

    // Starts out in the idle state; holds the last state for each new observer.
    val state: BehaviorRelay<PagingState<T>> =
        BehaviorRelay.createDefault<PagingState<T>>(PagingState.PagingStateIdle)

    abstract fun createSource(): Observable<Response<T>>

    abstract fun mapResponse(response: Response<T>): Completable

    fun load() {
        // While observers are held, load() does nothing, so repeated calls never subscribe twice.
        if (compositeDisposable.size() == 0) {
            requestSubject = PublishSubject.create()
            // Responses are mapped on the io scheduler, one completable per response, in order;
            // the state follows once the response is stored.
            val requestObserver = requestSubject
                .observeOn(schedulers.io)
                .concatMap { response -> mapResponse(response).andThen(Observable.just(response)) }
                .subscribe(
                    { response ->
                        state.accept(
                            if (response.isSuccessful) PagingState.PagingStateFlowing(response)
                            else PagingState.PagingStateStreaming(response)
                        )
                    },
                    { error ->
                        AppLog.forest.logThrowableWithMessage(error, "map response")
                        state.accept(PagingState.PagingStateEmpty)
                        compositeDisposable.clear()
                    },
                    { compositeDisposable.clear() }
                )
            // subscription is set only if the composite accepted the observer.
            subscription = if (compositeDisposable.add(requestObserver)) requestObserver else null

            state.accept(PagingState.PagingStateStopped)
            // The content API's calls run where they are subscribed, so the source is subscribed
            // on io, and its responses are delivered on io.
            var responded = false
            val sourceObserver = createSource()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.io)
                .subscribe(
                    { response ->
                        responded = true
                        requestSubject.onNext(response)
                    },
                    { error ->
                        AppLog.forest.logThrowableWithMessage(error, "load request")
                        state.accept(PagingState.PagingStateEmpty)
                        requestSubject.onComplete()
                    },
                    {
                        if (!responded) state.accept(PagingState.PagingStateFinished)
                        requestSubject.onComplete()
                    }
                )
            compositeDisposable.add(sourceObserver)
        }
    }

    /**
     * Disposes the request and source observers together.
     */
    override fun dispose() {
        compositeDisposable.dispose()
    }

    override fun isDisposed(): Boolean = compositeDisposable.isDisposed
}
