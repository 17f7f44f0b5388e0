// Stands in for the Google Mobile Ads SDK 20+ (play-services-ads, com.google.android.gms.ads),
// whose 20+ versions no registry serves here: only the members that the app calls.
package com.google.android.gms.ads

import android.content.Context

/**
 * The size of a banner in dp. The fixed sizes are the SDK's standard ones; the adaptive sizes
 * take the width given (in dp) and the SDK's heights for it: an anchored adaptive banner about a
 * seventh of the width (50 to 90 dp), an inline adaptive or interscroller one a 300x250 ratio.
 */
class AdSize(val width: Int, val height: Int) {

    override fun toString(): String = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val FULL_BANNER = AdSize(468, 60)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width / 7).coerceIn(50, 90))

        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, width * 250 / 300)

        @JvmStatic
        fun getCurrentOrientationInterscrollerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, width * 250 / 300)
    }
}
