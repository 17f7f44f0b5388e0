/*
 * Attaches a lazily obtained data presenter to a lifecycle. The presenter is taken from the holder
 * on the first getData and disposed when the owner is destroyed, and the observer is removed at
 * the same time.
 */
package tv.zenbetix.android.mvp

import unnamed.DataHolder
import unnamed.DataProvider
import unnamed.DiComponent
import unnamed.JsonExceptionFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MVPAttacher<DP: DiComponent>(
    lifecycleOwner: LifecycleOwner?,
    private val dataControllerHolder: DataHolder<DP>
) : DataProvider<DP?>, DefaultLifecycleObserver {

    val dataLazy = JsonExceptionFactory.createLazy {
        dataControllerHolder.dataPresenter
    }

    /**
     * A null owner means no observer is added, so onDestroy never runs and nothing is disposed.
     */
    init {
        lifecycleOwner?.apply {
            lifecycle?.addObserver(this@MVPAttacher)
        }
    }

    override fun getData(): DP? = dataLazy.value

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        getData()?.apply { dispose() }
    }
}
