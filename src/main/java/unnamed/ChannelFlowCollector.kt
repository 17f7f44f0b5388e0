/*
 * Makes a SendChannel a FlowCollector: each emitted value goes to channel.send.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowCollector<in T>(private val channel: SendChannel<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) = channel.send(value)
    }
