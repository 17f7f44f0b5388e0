package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.zenbetix.adsmanager.common.GenericAdInterstitial

/**
 * Loads the interstitial of an ads-configuration alias (the splash's `interSplashscreen`) for an
 * activity and keeps a weak reference to the one being loaded, so the next load can release it.
 * The ad reports to the listener given; when no interstitial can be built (ads not ready, alias
 * unknown or not an interstitial) the listener hears a load failure at once, so the caller goes on
 * without ad.
 */
object InterstitialPresenter {

    /** The interstitial loaded last; cleared by the caller before a new load. */
    var currentInterstitial: WeakReference<GenericAdInterstitial>? = null

    /**
     * Loads the interstitial of [alias] bound to [activity]'s lifecycle.
     *
     * @param waitForInit when the ads layer is not ready yet, wait until it is
     *   ([TriggerInterstitialCoroutine]) instead of failing at once.
     * @param showTimeout when positive, an ad not loaded after this many milliseconds is released
     *   and reported as failed.
     * @param adContext the content the ad is shown with, if any.
     */
    fun load(
        activity: FragmentActivity,
        alias: String,
        listener: GenericAdInterstitial.InterstitialAdListener,
        waitForInit: Boolean,
        showTimeout: Long,
        adContext: AdContextSource?
    ) {
        if (waitForInit && !AdsLoader.isReady()) {
            activity.lifecycleScope.launch {
                TriggerInterstitialCoroutine(alias, activity, listener, false, showTimeout, adContext, this).invoke()
            }
            return
        }
        val interstitial = AdsLoader.getAd(activity, activity, alias) as? GenericAdInterstitial
        if (interstitial == null) {
            listener.onAdLoadFailure("no interstitial for alias $alias")
            return
        }
        currentInterstitial = WeakReference(interstitial)
        adContext?.let { interstitial.setAdContext(it) }
        interstitial.setListener(listener)
        interstitial.start()
        if (showTimeout > 0) {
            activity.lifecycleScope.launch {
                delay(showTimeout)
                if (!interstitial.isReady() && currentInterstitial?.get() === interstitial) {
                    interstitial.release()
                    listener.onAdLoadFailure("interstitial $alias not loaded after $showTimeout ms")
                }
            }
        }
    }
}
