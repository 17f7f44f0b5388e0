package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Tells whether push notifications can show: the app's notifications as a whole, then (Android 8+)
 * the default channel that Batch posts on. Feeds the push_channel_notif_state dimension.
 */
class NotificationChannelChecker(context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    /** One of the codes below; [ENABLED] when nothing blocks the notifications. */
    fun channelState(context: Context): Int {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return NOTIFICATIONS_OFF
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notificationManager == null) {
            return ENABLED
        }
        val channel = NotificationHelper.getDefaultChannel(notificationManager) ?: return CHANNEL_MISSING
        return if (channel.importance == NotificationManager.IMPORTANCE_NONE) CHANNEL_BLOCKED else ENABLED
    }

    companion object {
        const val NOTIFICATIONS_OFF = 0
        const val CHANNEL_MISSING = 1
        const val CHANNEL_BLOCKED = 2
        const val ENABLED = 3
    }
}
