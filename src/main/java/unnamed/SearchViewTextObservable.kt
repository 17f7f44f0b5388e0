package unnamed

import android.os.Looper
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

/**
 * The query texts of a search field as they are typed, for a search that follows the text.
 */
class SearchViewTextObservable(private val searchView: SearchView) : Observable<CharSequence>() {

    override fun subscribeActual(observer: Observer<in CharSequence>) {
        // Subscribing off the main thread delivers a no-op disposable and then the error, because
        // onSubscribe must precede any other signal.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return
        }

        val listener = QueryTextListener(searchView, observer)

        observer.onSubscribe(listener)
        // Replaces any query listener already set on the SearchView.
        searchView.setOnQueryTextListener(listener)
    }


    class QueryTextListener(
        private val searchView: SearchView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), SearchView.OnQueryTextListener {

        override fun onDispose() {
            searchView.setOnQueryTextListener(null)
        }

        /**
         * Submits are consumed without emitting. Only text changes reach the observer.
         */
        override fun onQueryTextSubmit(query: String): Boolean = true

        override fun onQueryTextChange(searchTerm: String): Boolean {
            if (!isDisposed) {
                observer.onNext(searchTerm)
                return true
            }
            // After disposal the change is left for the SearchView to handle itself.
            return false
        }
    }

}
