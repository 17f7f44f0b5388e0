package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The subscriptions of one screen or view model, disposed together when it goes away. Once the
 * bag is disposed, a task added to it is disposed at once and add returns false.
 */
class DisposableBag(initialCapacity: Int) {
    private val disposables = CompositeDisposable()

    fun add(task: Disposable?): Boolean = task != null && disposables.add(task)

    fun dispose() = disposables.dispose()

    /** Disposes the subscriptions held so far and keeps the bag usable for new ones. */
    fun clear() = disposables.clear()

    /** Disposes [task] and stops holding it; false when the bag did not hold it. */
    fun remove(task: Disposable): Boolean = disposables.remove(task)
}
