/*
 * Runs as a resumable coroutine body that collects a flow into a LiveDataScope through a
 * FlowCollectorAdapter. invoke builds a fresh instance through create, which stores the
 * LiveDataScope in scope, and then starts it. On the first run it sets label to 1 before
 * collecting. When a suspended collection resumes, the call therefore lands in the label 1 branch,
 * which only rethrows any failure and finishes with Unit.
 */
package unnamed

import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow

@DebugMetadata(c = "androidx.lifecycle.FlowLiveDataConversions\$asLiveData\$1", f = "FlowLiveData.kt", l = [75], m = "invokeSuspend")
class FlowLiveDataCoroutine(
    val flow: Flow<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run, 1 once collection has started.
     */
    private var label = 0
    private var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = FlowLiveDataCoroutine(flow, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as LiveDataScope<*>, p2 as Continuation<*>) as FlowLiveDataCoroutine).invokeSuspend(Unit)

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                KotlinHelpers.throwOnFailure(result)
                val liveDataScope = scope as LiveDataScope<Any?>
                val collector = FlowCollectorAdapter(liveDataScope)
                label = 1
                if (CoroutineHelpers.collect(flow, collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> KotlinHelpers.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
