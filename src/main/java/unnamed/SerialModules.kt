/*
 * Holds one shared empty serializers module that ConfiguredJson compares against.
 */
package unnamed

import kotlinx.serialization.modules.EmptySerializersModule

object SerialModules {
    @JvmField
    val emptyModule = EmptySerializersModule()
}
