package unnamed

/**
 * A ScopedJob that also receives each SubscriptionEvent through onEvent.
 */
interface EventSubscriber : ScopedJob {

    fun onEvent(event: SubscriptionEvent)
}
