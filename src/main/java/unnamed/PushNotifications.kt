package unnamed

import android.content.Context

/**
 * Applies the user's push setting (`user.push_enable`): the trackers report it as the push state
 * custom dimension. Push itself is Batch's, whose stand-in delivers nothing.
 */
object PushNotifications {
    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        Analytics.updatePushState(enabled)
    }
}
