/*
 * Callback that writes a JSON element into a shared reference, so a later value overwrites an
 * earlier one.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement

/**
 * Stores each received value in [result].
 */
internal class ValueSetter(
    private val result: Ref.ObjectRef<JsonElement>
) : Function1<JsonElement, Unit> {
    override fun invoke(t: JsonElement) {
        result.element = t
    }
}
