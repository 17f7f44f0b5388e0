/*
 * Bridges a query's change listener to an Rx observable emitter: each results-changed callback
 * pushes the query itself to the emitter unless the emitter is disposed. The disposal state lives
 * in the inherited AtomicBoolean.
 */
package unnamed

import com.squareup.sqldelight.Query
import io.reactivex.Emitter
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class QueryDisposable<T : Any>(
    emitter: ObservableEmitter<Query<T>>,
    private val query: Query<T>

) : AtomicBoolean(), Query.Listener, Disposable {
    private val emitter: Emitter<Query<T>> = emitter

    override fun queryResultsChanged() {
        val createEmitter = emitter as ObservableEmitter<Query<T>>
        if (query == null) {
            createEmitter.onError(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
        } else if (!createEmitter.isDisposed()) {
            createEmitter.onNext(query)
        }
    }

    /** Disposed once [dispose] has removed the listener. */
    override fun isDisposed(): Boolean = get()

    override fun dispose() {
        // The compare-and-set lets only the first dispose call remove the listener; repeated or
        // concurrent calls do nothing.
        if (compareAndSet(false /* expect */, true /* update */)) {
            query.removeListener(this@QueryDisposable)
        }
    }
}
