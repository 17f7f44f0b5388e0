package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

/**
 * A viewModel with a [DisposableBag]
 * Automatically dispose the [DisposableBag] when the viewModel is cleared
 */
open class DisposableViewModel : ViewModel(), DisposableOwner {
    private val disposables = DisposableBag(0)

    final override fun dispose() {
        getDisposablePredicate().dispose()
    }

    final override fun getDisposablePredicate() = disposables

    /**
     * Registers this subscription or request with the view model, so it is disposed when the view
     * model is cleared; returns it for chaining.
     */
    protected fun <T : Disposable> T.track(): T {
        DisposableRegistry.register(this@DisposableViewModel, this)
        return this
    }

    /**
     * Clearing the view model disposes the composite, so subclasses need no teardown call of their
     * own.
     */
    override fun onCleared() {
        super.onCleared()
        dispose()
    }
}
