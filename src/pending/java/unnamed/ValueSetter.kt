package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stores each received value in [result].
 */
internal class ValueSetter(
    private val result: Ref.ObjectRef<SerializableBase>
) : Function1<SerializableBase, Unit> {
    /**
     * Overwrites on each call, so the last value received wins.
     */
    override fun invoke(t: SerializableBase) {
        result.element = t
    }
}
