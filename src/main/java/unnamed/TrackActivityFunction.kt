package unnamed

import android.util.Log

/**
 * Tells every enabled tracker that an activity started, as long as the activity is still
 * referenced. Each tracker has its own try, so one failure does not stop the rest.
 */
object TrackActivityFunction : (Analytics.ActivityTrackers) -> Unit {
    override fun invoke(payload: Analytics.ActivityTrackers) {
        val activity = payload.activity.get() ?: return
        payload.trackers.forEach {
            if (it.isEnabled) {
                try {
                    if (Analytics.debugEnabled) {
                        Analytics.logMessage("$it: Track activity -> $activity")
                    } else {
                        it.onActivityStarted(activity)
                    }
                } catch (e: Throwable) {
                    Log.e("TAG-Witness", "TrackActivityFunction: error", e)
                }
            }
        }
    }
}
