/*
 * Builds a MediatorLiveData that follows the view model's favoritesLiveData. Each value from that
 * source goes through an ObserverDispatcher to a LiveDataForwarder holding the result.
 */
package unnamed

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FlowToLiveDataLambda(val viewModel: MyStarNewsViewModel) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val source = viewModel.favoritesLiveData
        val result = MediatorLiveData<Any>()
        val forwarder = LiveDataForwarder(result)
        // The mediator observes its source only while it has active observers itself.
        result.addSource(source, ObserverDispatcher(8, forwarder))
        return result
    }
}
