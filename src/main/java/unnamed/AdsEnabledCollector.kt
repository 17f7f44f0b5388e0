/*
 * Reacts to a stream of Boolean readiness values. On a true value it asks InterstitialPresenter to
 * load an interstitial with the values held from the constructor, then cancels coroutineScope so
 * that collecting stops. False values are ignored.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import tv.zenbetix.adsmanager.common.GenericAdInterstitial

class AdsEnabledCollector(private val adChannel: String,
                          private val activity: FragmentActivity,
                          private val listener: GenericAdInterstitial.InterstitialAdListener,
                          private val waitForInit: Boolean,
                          private val showTimeout: Long,
                          private val locationText: AdContextSource?,
                          private val coroutineScope: CoroutineScope): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            val ref = InterstitialPresenter.currentInterstitial
            InterstitialPresenter.load(activity, adChannel, listener, waitForInit, showTimeout, locationText)
            // Cancelling ends the collection when it runs in this scope. The scope's context must
            // hold a Job, or cancel throws.
            coroutineScope.cancel()
        }
    }
}
