/*
 * Tries banner ads one at a time in alias order. loadAd gives the cursor's current ad this
 * banner's view and an internal listener, then starts it. Each load failure destroys that ad,
 * advances the cursor and starts the next ad. The outer listener hears of failure only when no ad
 * is left. Context, pause and resume go to every ad in the map.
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

internal class AdWaterfallBanner(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val aliases : ArrayList<String>,
    val ads : HashMap<String, GenericAd>,
) : GenericAdBanner(context, lifecycleOwner) {

    private val waterfall = AdWaterfallCursor(aliases, ads)

    override fun setAdContext(@NonNull adContext: AdContextSource) {
        // Every ad in the map gets the context, not only the one that is loading.
        ads.values.forEach { ad -> ad.setAdContext(adContext) }
        this.adContext = adContext
    }

    override fun destroyInternal() {
        waterfall.destroy()
        super.destroyInternal()
    }

    override fun loadAd() {
        (waterfall.currentAd() as? GenericAdBanner)?.let { banner ->
            banner.view = view
            // Assigning through the property routes the child's results here and not to the outer
            // listener.
            banner.listener = waterfallListener
            banner.start()
        }
    }

    override fun pauseInternal() {
        super.pauseInternal()
        ads.values.forEach { ad -> ad.pause() }
    }

    override fun resumeInternal() {
        super.resumeInternal()
        ads.values.forEach { ad -> ad.resume() }
    }

    private val waterfallListener = object : AdListener {
        override fun onAdLoadSuccess(view: View?) {
            listener?.onAdLoadSuccess(view)
        }
        override fun onAdLoadFailure(message: String?) {
            if (BuildConfig.DEBUG) Log.e("AdsManager", "AdWaterfall adLoadFailure for ${waterfall.currentAlias()} message=$message")
            waterfall.destroyCurrentAndIncrement()
            if (waterfall.currentAd() != null) {
                // Calling loadAd again from the callback chains the next attempt, so the outer
                // listener sees only the message of the last failure.
                loadAd()
            } else {
                if (BuildConfig.DEBUG) Log.e("AdsManager", "AdWaterfall no next alias : call main callback failure")
                listener?.onAdLoadFailure(message)
            }
        }
    }

    override fun toString(): String {
        return aliases.toString()
    }
}
