package unnamed

import io.reactivex.disposables.Disposable

/**
 * An owner of subscriptions (a view model) that keeps them in one [DisposableBag], so that they are
 * all cancelled together when the owner goes away: [addDisposable] tracks one, [dispose] cancels
 * them all.
 */
interface PredicateProvider {

    /** The bag that holds the owner's subscriptions. */
    fun getPredicate(): DisposableBag

    /** Cancels every tracked subscription. */
    fun dispose()

    /** Tracks [task] so that [dispose] cancels it; false when the bag is already disposed. */
    fun addDisposable(task: Disposable?): Boolean = getPredicate().add(task)
}
