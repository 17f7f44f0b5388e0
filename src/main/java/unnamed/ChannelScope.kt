package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/**
 * A coroutine scope that is also a channel to which elements of type [E] are sent.
 */
public interface ChannelScope<E> : CoroutineScope, SendChannel<E>
