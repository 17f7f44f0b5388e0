package unnamed

import android.content.Context
import com.batch.android.Batch
import com.batch.android.PushNotificationType
import java.util.EnumSet

/**
 * Applies the user's push setting (`user.push_enable`): Batch, which delivers the pushes, shows
 * every kind of notification while it is on and none while it is off, and the trackers report it
 * as the push state custom dimension.
 */
object PushNotifications {
    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        Batch.Push.setNotificationsType(
            if (enabled) EnumSet.complementOf(EnumSet.of(PushNotificationType.NONE))
            else EnumSet.of(PushNotificationType.NONE)
        )
        Analytics.updatePushState(enabled)
    }
}
