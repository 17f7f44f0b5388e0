/*
 * A function object that builds Analytics.EventTrackers from an event name and its trackers.
 */
package unnamed

object EventTrackersFactory : (String, List<AdsConsentManager>) -> Analytics.EventTrackers {
    override fun invoke(eventName: String, trackers: List<AdsConsentManager>): Analytics.EventTrackers {
        return Analytics.EventTrackers(eventName, trackers)
    }
}
