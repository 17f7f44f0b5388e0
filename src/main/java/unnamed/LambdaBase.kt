/*
 * Base for suspend lambdas that also act as three-argument functions; toString uses Reflection's
 * lambda rendering only when there is no completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase(completion: Continuation<Any?>?) : SuspendContinuation(completion), FunctionBase<Any?> {
    final override val arity: Int = 3

    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
