/*
 * Base for full-screen ads that report readiness and accept only listeners that also handle open,
 * close and open-failure events.
 */
package tv.zenbetix.adsmanager.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner

abstract class GenericAdInterstitial (context: Context, lifecycleOwner: LifecycleOwner) : GenericAd(context, lifecycleOwner) {

    var interstitialListener: AdListener? = null

    abstract fun isReady() : Boolean

    override fun setListener(listener: AdListener?) {
        // A listener of any other type is stored as null.
        interstitialListener = listener?.takeIf { it is InterstitialAdListener }
    }

    interface InterstitialAdListener : AdListener {
        fun onAdOpened()
        fun onAdClosed()
        fun onAdOpenFailure(message: String?)
    }
}
