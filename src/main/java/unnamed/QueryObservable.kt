package unnamed

import com.squareup.sqldelight.Query
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryObservable<T : Any>(val query: Query<T>) : ObservableOnSubscribe<Query<T>> {

    // emits the query now and again whenever it notifies its listener
    override fun subscribe(emitter: ObservableEmitter<Query<T>>) {
        val listener = QueryDisposable(emitter, query)
        // The listener is registered before the first emission, so no change is missed.
        query.addListener(listener)
        emitter.setDisposable(listener)
        emitter.onNext(query)
    }
}
