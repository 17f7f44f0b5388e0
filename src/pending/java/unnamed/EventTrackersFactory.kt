package unnamed

/**
 * Function object that forwards the event name and trackers unchanged to Analytics.EventTrackers.
 */
object EventTrackersFactory : (String, List<Any>) -> Any {
    override fun invoke(eventName: String, trackers: List<Any>): Any {
        return Analytics.EventTrackers(eventName, trackers)
    }
}
