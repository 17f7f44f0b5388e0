package unnamed

import com.squareup.sqldelight.Query as ListSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe as SubscribeAction

class QueryObservable<T : Any>(val query: ListSource<T>) : SubscribeAction<ListSource<T>> {

    // emits the query now and again whenever it notifies its listener
    override fun subscribe(emitter: ObservableEmitter<ListSource<T>>) {
        val listener = QueryDisposable(emitter, query)
        // The listener is registered before the first emission, so no change is missed.
        query.addListener(listener)
        emitter.setDisposable(listener)
        emitter.onNext(query)
    }
}
