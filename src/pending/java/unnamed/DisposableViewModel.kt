package unnamed

import androidx.lifecycle.ViewModel

/**
 * A viewModel with a [CompositeDisposablePredicate]
 * Automatically dispose the [CompositeDisposablePredicate] when the viewModel is cleared
 */
open class DisposableViewModel : ViewModel(), PredicateProvider {
    private val disposables = CompositeDisposablePredicate(0)

    final override fun dispose() {
        getDisposablePredicate().dispose()
    }

    final override fun getDisposablePredicate() = disposables

    /**
     * Clearing the view model disposes the composite, so subclasses need no teardown call of their
     * own.
     */
    override fun onCleared() {
        super.onCleared()
        dispose()
    }
}
