package unnamed

import io.reactivex.observers.DisposableCompletableObserver

/**
 * A completable observer built from two callbacks, so a caller can keep it as a disposable and
 * cancel the request with its screen: [onDone] on completion, [onFailure] on error.
 */
class CallbackObserver(
    private val onDone: () -> Unit,
    private val onFailure: (Throwable) -> Unit
) : DisposableCompletableObserver() {

    override fun onComplete() = onDone()

    override fun onError(e: Throwable) = onFailure(e)
}
