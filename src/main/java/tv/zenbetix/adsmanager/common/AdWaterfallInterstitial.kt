/*
 * Runs interstitial ads one after another in alias order until one loads. loadAd gives the
 * cursor's current ad an internal listener and starts it. A load failure destroys that ad,
 * advances the cursor and retries. The outer listener is told of failure only when no ad is left.
 * Readiness, open and close events come from whichever ad is current.
 */
package tv.zenbetix.adsmanager.common

import android.content.Context
import android.util.Log
import android.view.View
import androidx.annotation.NonNull
import unnamed.AdContextSource
import unnamed.AdWaterfallCursor
import com.dev.voici.BuildConfig
import androidx.lifecycle.LifecycleOwner

internal class AdWaterfallInterstitial(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val aliases : ArrayList<String>,
    val ads : HashMap<String, GenericAd>,
) : GenericAdInterstitial(context, lifecycleOwner) {

    private val waterfall = AdWaterfallCursor(aliases, ads)

    override fun setAdContext(@NonNull adContext: AdContextSource) {
        ads.values.forEach { ad -> ad.setAdContext(adContext) }
        this.adContext = adContext
    }

    /**
     * Only the cursor is torn down; this object's own listener and context are left as they are.
     */
    override fun destroyInternal() {
        waterfall.destroy()
    }

    override fun loadAd() {
        (waterfall.currentAd() as? GenericAdInterstitial)?.let { interstitial ->
            interstitial.setListener(waterfallListener)
            interstitial.start()
        }
    }

    /**
     * Child ads get lifecycle events themselves, because start() registers each one as an observer
     * of its own lifecycle.
     */
    override fun pauseInternal() {
        // Do nothing
    }

    override fun resumeInternal() {
        // Do nothing
    }

    override fun isReady(): Boolean {
        // False when the cursor has no ad or the current ad is not an interstitial.
        return (waterfall.currentAd() as? GenericAdInterstitial)?.isReady()?: false
    }

    private val waterfallListener = object : InterstitialAdListener {
        override fun onAdLoadSuccess(view: View?) {
            interstitialListener?.onAdLoadSuccess(view)
        }
        override fun onAdLoadFailure(message: String?) {
            if (BuildConfig.DEBUG) Log.e("AdsManager", "AdWaterfall adLoadFailure for ${waterfall.currentAlias()} message=$message")
            waterfall.destroyCurrentAndIncrement()
            if (waterfall.currentAd() != null) {
                loadAd()
            } else {
                if (BuildConfig.DEBUG) Log.e("AdsManager", "AdWaterfall no next alias : call main callback failure")
                interstitialListener?.onAdLoadFailure(message)
            }
        }
        override fun onAdOpened() {
            (interstitialListener as? InterstitialAdListener)?.onAdOpened()
        }
        override fun onAdClosed() {
            (interstitialListener as? InterstitialAdListener)?.onAdClosed()
        }
        override fun onAdOpenFailure(message: String?) {
            // An open failure is only passed on; unlike a load failure, it does not move the
            // waterfall on.
            if (BuildConfig.DEBUG) Log.e("AdsManager", "AdWaterfall interstitialAdOpenFailure for ${waterfall.currentAlias()} message=$message")
            (interstitialListener as? InterstitialAdListener)?.onAdOpenFailure(message)
        }
    }

    override fun toString(): String {
        return aliases.toString()
    }

}
