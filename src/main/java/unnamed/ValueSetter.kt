package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement as SerializableBase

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
