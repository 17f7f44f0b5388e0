/*
 * Base controller that delegates NavigableView to its host and registers itself on the host's
 * lifecycle. It collects disposables that are disposed when that lifecycle is destroyed, after
 * which the onDisposed hook runs.
 */
package tv.zenbetix.android.mvp.controller.impl

import android.os.Bundle
import unnamed.DiComponent
import unnamed.DisposableBag
import io.reactivex.disposables.Disposable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.NavigableView

/**DataController class based on disposable. Tracked disposables are released when the
 * screen host's lifecycle is destroyed.*/
@Suppress("unused")
abstract class DataController<out D>(
    private val screenHost: NavigableView,
    open val data: D
) : NavigableView by screenHost, DiComponent, DefaultLifecycleObserver {

    val disposables: DisposableBag = DisposableBag(0)

    init {
        screenHost.lifecycle.addObserver(this)
    }

    /**
     * Returns the receiver when the bag accepts it and null when add returns false, so callers can
     * tell that it was not tracked.
     */
    fun <T : Disposable?> T.trackDisposable(): T? =
        if (!disposables.add(this))
            null
        else this

    final override fun onDestroy(owner: LifecycleOwner) {
        dispose()
    }

    /**Optionaly to override*/
    open fun onDisposed() {}

    /**
     * The bag is disposed before onDisposed runs, so subclasses find their subscriptions already
     * released.
     */
    final override fun dispose() {
        disposables.dispose()
        onDisposed()
    }

    final override fun restoreState(savedInstanceState: Bundle?) {
        onRestoreState(savedInstanceState)
    }

    /**Optionaly to override*/
    open fun onRestoreState(savedInstanceState: Bundle?) {}

}
