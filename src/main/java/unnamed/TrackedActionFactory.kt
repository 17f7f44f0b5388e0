/*
 * Function that pairs a tracked event with its trackers in an ActionAnalytics.
 */
package unnamed

val TrackedActionFactory: (Analytics.TrackedEvent, List<AnalyticsTracker>) -> Analytics.ActionAnalytics =
    { action, trackers -> Analytics.ActionAnalytics(action, trackers) }
