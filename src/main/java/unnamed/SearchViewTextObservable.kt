/*
 * Feeds a SearchView's query text to an RxJava observer each time the text changes, and exposes
 * the current query through currentText. Subscribing installs a query listener that also serves as
 * the observer's disposable. Once it is disposed, the listener stops forwarding changes.
 */
package unnamed

import android.os.Looper
import androidx.appcompat.widget.SearchView
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions

class SearchViewTextObservable(private val searchView: SearchView) : ObservableText() {

    override fun currentText(): CharSequence = searchView.query

    override fun attachObserver(observer: Observer<in CharSequence>) {
        // Off the main thread, the observer gets a disposable and then an immediate error, and no
        // listener is set.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
            observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return
        }

        val listener = QueryTextListener(searchView, observer)

        // onSubscribe runs before the listener is installed, so the observer holds its disposable
        // before any onNext arrives.
        observer.onSubscribe(listener)
        searchView.setOnQueryTextListener(listener)
    }


    class QueryTextListener(
        val searchView: SearchView,
        private val observer: Observer<in CharSequence>
    ) : SearchViewDisposable(), SearchView.OnQueryTextListener {

        /**
         * Submissions are reported as handled and emit nothing.
         */
        override fun onQueryTextSubmit(query: String): Boolean = true

        override fun onQueryTextChange(searchTerm: String): Boolean {
            if (!isDisposed) {
                observer.onNext(searchTerm)
                return true
            }
            // After disposal, returning false leaves the change to SearchView's default handling.
            return false
        }
    }

}
