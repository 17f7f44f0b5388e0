package unnamed

class QueryObservable<T : Any>(val query: ListSource<T>) : SubscribeAction<ListSource<T>> {

    // emits the query now and again whenever it notifies its listener
    override fun subscribe(emitter: CreatedObservable.Emitter<ListSource<T>>) {
        val listener = QueryDisposable(emitter, query)
        // The listener is registered before the first emission, so no change is missed.
        query.addListener(listener)
        emitter.setDisposable(listener)
        emitter.onNext(query)
    }
}
