package unnamed

import kotlinx.coroutines.Job as ScopedJob
import unnamed.Cancellable as SubscriptionEvent

/**
 * A ScopedJob that also receives each SubscriptionEvent through onEvent.
 */
interface EventSubscriber : ScopedJob {

    fun onEvent(event: SubscriptionEvent)
}
