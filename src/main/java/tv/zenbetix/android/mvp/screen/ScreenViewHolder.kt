/*
 * Abstract base for a screen's view holder that ties itself to the host's lifecycle, passes the
 * activity's save-state and result callbacks on to data2, and keeps at most one snackbar. It
 * registers as an observer of host.lifecycle when constructed. onDestroy unregisters it and calls
 * dispose, which dismisses the current snackbar and disposes data2. Navigation calls go straight
 * to host through delegation.
 */
package tv.zenbetix.android.mvp.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import unnamed.ActivityCallbacks
import unnamed.DataHolder
import unnamed.DataHolder2
import unnamed.DiComponent
import unnamed.NavigableView
import unnamed.ScreenCallbacks

abstract class ScreenViewHolder<D : DiComponent>(
    view: View,
    protected val host: NavigableView
) : ActivityCallbacks.CallbacksAdapter(view), DataHolder<D>, DataHolder2<D>,
    ScreenCallbacks, NavigableView by host {
    private var snackbar: Snackbar? = null

    init {
        host.lifecycle.addObserver(this)
    }

    @CallSuper
    open fun dispose() {
        snackbar?.dismiss()
        data2?.let { data ->
            data.dispose()
        }
    }

    /**
     * These lifecycle hooks are final and empty, so subclasses cannot react to them and must clean
     * up in dispose instead.
     */
    final override fun onCreate(owner: LifecycleOwner) {

    }

    final override fun onStart(owner: LifecycleOwner) {

    }

    final override fun onResume(owner: LifecycleOwner) {

    }

    /**
     * The previous snackbar is dismissed before the new one is stored, so only one is ever shown
     * and dispose has only the last one to dismiss.
     */
    fun showSnackbar(snackbar: Snackbar) {
        this.snackbar?.dismiss()
        this.snackbar = snackbar
        snackbar.show()
    }

    override fun onSaveInstanceState(saveState: Bundle?) {
        data2?.let { data ->
            data.onSaveState()
        }
    }

    final override fun onStop(owner: LifecycleOwner) {

    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        data2?.let { data ->
            data.onActivityResult(requestCode, resultCode, intent)
        }
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        // The observer is removed before dispose runs, so no later lifecycle callback reaches a
        // holder that has already been torn down.
        owner.lifecycle.removeObserver(this)
        dispose()
    }

    final override fun onDetach() {

    }
}
