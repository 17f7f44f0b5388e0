package unnamed

import android.content.Context
import android.content.res.Configuration

/**
 * Device form factor checks shared by the screens and the account tracking codes.
 */
object DeviceUtils {

    /**
     * True on a tablet, so that sign-up sources can be tagged "TAB" rather than "MOB". It reads
     * the smallest screen width, which does not change with the orientation.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.isTablet()

    /**
     * True while the screen is in landscape: the picture loaders then ask for smaller pictures on
     * a phone and skip the fade-in.
     */
    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
