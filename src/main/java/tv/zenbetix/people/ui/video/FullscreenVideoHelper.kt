/*
 * Builds the extras and tracker that this player helper supplies: casting is turned off, the
 * fullscreen button is hidden, the tracking destination is passed through, and a preroll ad config
 * is added when the ad provider returns one.
 */
package tv.zenbetix.people.ui.video

import android.content.Context
import android.os.Bundle

import com.telsanex.youpub.VideoPlayerHelper
import com.telsanex.youpub.tracking.mediametrie.EstatVideoTracker

import unnamed.AdvertProvider
import unnamed.BooleanSource
import unnamed.VideoTrackerBase

/**
 * Video player helper with casting and the fullscreen button disabled
 */
class FullscreenVideoHelper(val context: Context, val eventName: String?,
                            val advertProvider: AdvertProvider, val trackingConfig: BooleanSource,
                            val trackingDestination: String): VideoPlayerHelper() {
    override fun createExtras(): Bundle {
        val extras = Bundle()
        extras.putBoolean("extra_disable_cast", true)
        extras.putBoolean("extra_display_fullscreen_button", false)

        extras.putString("extra_tracking_brightcove_destination", trackingDestination)

        // When createPreroll returns null the preroll key is left out of the bundle rather than
        // stored as null.
        advertProvider.createPreroll(context)?.let {
            extras.putParcelable("extra_ads_preroll_config", it)
        }
        return extras
    }

    override fun getPlayerConfig(): VideoTrackerBase? {
        // A null eventName is sent to the tracker as an empty string.
        return EstatVideoTracker(eventName ?: "", trackingConfig.get())
    }
}
