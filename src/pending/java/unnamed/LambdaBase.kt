package unnamed

import kotlin.jvm.internal.Reflection

abstract class LambdaBase(completion: wa0<Any?>?) : BaseContinuation(completion), ArityFunction<Any?> {
    final override val arity: Int = 3

    /**
     * With no completion, Reflection renders the lambda's signature; otherwise the superclass text
     * is used.
     */
    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
