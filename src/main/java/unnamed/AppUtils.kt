package unnamed

import android.app.ActivityManager
import android.content.Context

/** Device helpers shared by the app. */
object AppUtils {

    /** Devices with less memory than this count as cheap. */
    private const val CHEAP_DEVICE_MEMORY_BYTES = 2L * 1024 * 1024 * 1024

    /**
     * True on a low-end device: one that declares itself low-RAM, or has less than 2 GiB of
     * memory. Sent as the cheap_device custom dimension.
     */
    fun isCheapDevice(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        if (activityManager.isLowRamDevice) {
            return true
        }
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem in 1 until CHEAP_DEVICE_MEMORY_BYTES
    }
}
