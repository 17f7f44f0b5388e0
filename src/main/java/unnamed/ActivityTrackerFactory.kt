package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Pairs one started activity with the tracker list of that moment in an ActivityTrackers.
 */
object ActivityTrackerFactory : (WeakReference<Activity>, List<AdsConsentManager>) -> Analytics.ActivityTrackers {
    override fun invoke(activity: WeakReference<Activity>, trackers: List<AdsConsentManager>): Analytics.ActivityTrackers {
        return Analytics.ActivityTrackers(activity, trackers)
    }
}
