package unnamed

import android.content.Context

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
}
