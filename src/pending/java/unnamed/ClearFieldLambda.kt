/*
 * No-argument function that clears owner's pendingValue by setting it to null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ClearFieldLambda(
    val owner: StateFlowHolder<Any?>
) : Function0<Unit>, Lambda<Unit>(0) {
    override fun invoke() {
        owner.pendingValue = null
    }
}
