package unnamed

/**
 * Pairs one tracked screen with the analytics provider list of that moment in an ActionTrackers.
 */
object TrackedEventFactory : (Analytics.TrackedContext, List<AnalyticsTracker>) -> Analytics.ActionTrackers {
    override fun invoke(screen: Analytics.TrackedContext, providers: List<AnalyticsTracker>): Analytics.ActionTrackers {
        return Analytics.ActionTrackers(screen, providers)
    }
}
