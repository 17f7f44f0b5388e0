package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlowCollector<out S : Any, T>(
	@JvmField val upstream: SuspendFlow<S>,
	context: CoroutineContext,
	capacity: Int,
	onBufferOverflow: CoroutineStart
) : ChannelFlow<T> (context, capacity, onBufferOverflow) {

	abstract suspend fun collectTo(downstream: FlowCollector<T>)

	override fun toString(): String {
		return "$upstream -> ${super.toString()}"
	}

	suspend override fun collect(collector: FlowCollector<T>) {
		// capacity -3: no channel parameters were given, so try to collect directly; otherwise use the super implementation
		if (capacity != -3) {
			return super.collect (collector)
		}
		// Merges this flow's context over the caller's; equals the caller's when it adds nothing
		// new.
		val dispatcher = coroutineContext + context
		// Nothing changes, so collect straight into the caller's collector with no channel.
		if (dispatcher == coroutineContext) {
			return collectTo (collector)
		}
		if (dispatcher[ContinuationInterceptor] == coroutineContext[ContinuationInterceptor]) {
			// interceptors are the same, so [collectTo] can run in the new context without a dispatch
			val safeCollector = (collector as? ChannelFlowCollector<*>
				?: collector as? FlowCollectorMarker
				?: UndispatchedFlowCollector(collector, coroutineContext))
			return ComponentHolder.withContextUndispatched(dispatcher, safeCollector, ThreadContextUtils.readInitialState(dispatcher)) {
				@Suppress("UNCHECKED_CAST")
				collectTo (it as FlowCollector<T>)
			}
		}
		// Different interceptor, so fall back to the channel-based collection in the super class.
		return super.collect (collector)
	}

	suspend override fun collectFromChannel(scope: ChannelScope<T>) {
		collectTo (ChannelFlowCollector(scope))
	}

}
