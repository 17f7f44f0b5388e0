package unnamed

import kotlinx.coroutines.Job
import unnamed.Cancellable as SubscriptionEvent

/**
 * A Job that also receives each SubscriptionEvent through onEvent.
 */
interface EventSubscriber : Job {

    fun onEvent(event: SubscriptionEvent)
}
