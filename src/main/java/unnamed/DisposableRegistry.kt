package unnamed

import io.reactivex.disposables.Disposable

/**
 * Ties a subscription or a request to the view model that owns it, so clearing the view model
 * disposes it (a controller registers the requests it starts on a shared view model this way).
 */
object DisposableRegistry {
    /**
     * Returns false when the owner is already disposed; the task is then disposed at once.
     */
    fun register(owner: DisposableOwner, task: Disposable): Boolean =
        owner.getDisposablePredicate().add(task)
}
