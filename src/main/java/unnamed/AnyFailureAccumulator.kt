package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Folds to true once any visited context element is a [ResettableStage].
 */
object AnyFailureAccumulator : Function2<Boolean, CoroutineContext.Element, Boolean> {
    /**
     * Once the flag is true it stays true, and the type check is skipped.
     */
    override fun invoke(invokeFlag: Boolean, element: CoroutineContext.Element): Boolean {
        return invokeFlag
                || element is ResettableStage<*>
    }
}
