package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.dev.voici.R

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

    /**
     * The theme colour last broadcast to the screens, or null before the first one. The home
     * screen compares against it so that the colour broadcast goes out only when it changes.
     */
    var currentColor: Int? = null

    /** Makes [view] visible. */
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides [view] without keeping its room in the layout, so a sibling can take its place. */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Opens the system chooser to share [text] as plain text, with [subject] for apps that use
     * one (mail). The chooser is titled "Partager avec" (R.string.share_with).
     */
    fun share(context: Context, subject: String, text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(sendIntent, context.getString(R.string.share_with))
        // From a non-activity context the chooser needs its own task.
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
