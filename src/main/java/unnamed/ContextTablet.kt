package unnamed

import android.content.Context

/**
 * True on a tablet, i.e. when the smallest screen side is at least 600 dp; read by the ads
 * controller (tablet ad sizes and Outbrain widget) and by the tracking of the device type.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
