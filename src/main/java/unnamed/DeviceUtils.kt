package unnamed

import android.content.Context

/**
 * Device form factor checks shared by the screens and the account tracking codes.
 */
object DeviceUtils {

    /**
     * The smallest width that Android's own resource qualifiers treat as a tablet (sw600dp).
     */
    private const val TABLET_SMALLEST_WIDTH_DP = 600

    /**
     * True on a tablet, so that sign-up sources can be tagged "TAB" rather than "MOB". It reads
     * the smallest screen width, which does not change with the orientation.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        return context.resources.configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP
    }
}
