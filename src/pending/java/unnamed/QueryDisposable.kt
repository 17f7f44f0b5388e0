package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class QueryDisposable<T>(
    emitter: ObservableEmitter<Query<T>>,
    private val query: Query<T>

) : AtomicBoolean(), Query.Listener, Disposable {
    private val emitter: Emitter<Query<T>> = emitter

    override fun onChanged() {
        val createEmitter = emitter as ObservableEmitter<Query<T>>
        if (query == null) {
            createEmitter.onError(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
        } else if (!createEmitter.isDisposed()) {
            createEmitter.observer.onNext(query)
        }
    }

    override fun dispose() {
        // compareAndSet makes listener removal happen at most once, even with repeated or
        // concurrent dispose calls.
        if (compareAndSet(false /* expect */, true /* update */)) {
            query.removeListener(this@QueryDisposable)
        }
    }
}
