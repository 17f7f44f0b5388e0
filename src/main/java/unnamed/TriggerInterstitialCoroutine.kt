package unnamed

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import tv.zenbetix.adsmanager.common.GenericAdInterstitial

class TriggerInterstitialCoroutine(private val adChannel: String,
                                   private val activity: FragmentActivity,
                                   private val listener: GenericAdInterstitial.InterstitialAdListener,
                                   private val waitForInit: Boolean,
                                   private val showTimeout: Long,
                                   private val locationText: AdContextSource?,
                                   private val coroutineScope: CoroutineScope?) : SuspendBlock {

    override suspend operator fun invoke() {
        // Suspends while collecting the ready flow; the collector cancels coroutineScope after
        // triggering on a true value, which ends this collection when it runs in that scope;
        // without a scope given, it cancels the coroutine it runs in.
        AdsLoader.readyFlow.collect(AdsEnabledCollector(adChannel, activity, listener, waitForInit, showTimeout, locationText, coroutineScope ?: CoroutineScope(coroutineContext)))
    }
}
