/*
 * Tracks whether the screen is resumed and whether consent has been handled for it. onResume sets
 * resumed and runs trackScreen, which hands this holder to
 * ReminderState.ReminderHelper.ensureConsent. onPause clears resumed and the consent flag, so the
 * next resume goes through ensureConsent again.
 */
package tv.zenbetix.people.ui.base.screen

import android.view.View
import tv.zenbetix.android.mvp.screen.ScreenViewHolder
import unnamed.ConsentRequest
import unnamed.DiComponent
import unnamed.NavigableView
import unnamed.ReminderState

abstract class TrackedScreenViewHolder<D : DiComponent>(view: View, fp: NavigableView) : ScreenViewHolder<D>(view, fp), ReminderState {

    var trackingInfo: ConsentRequest? = null
    private var tracked: Boolean = false

    override fun onResume() {
        resumed = true
        trackScreen()
    }

    open fun trackScreen(): Boolean {
        return ReminderState.ReminderHelper.ensureConsent(this)
    }

    public override fun getConsentRequest() = trackingInfo

    /**
     * Reads and writes the private tracked flag, which onPause resets to false.
     */
    final override var isConsentSet: Boolean
        get() = tracked
        set(active) {
            tracked = active
        }

    override fun onPause() {
        resumed = false
        tracked = false
    }
}
