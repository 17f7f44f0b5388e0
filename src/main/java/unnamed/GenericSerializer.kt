/*
 * Extends KSerializer with accessors for its child serializers and type-parameter serializers.
 */
package unnamed

import kotlinx.serialization.KSerializer

public interface GenericSerializer<T> : KSerializer<T> {
    public fun childSerializers() : Array<KSerializer<*>>

    public fun typeParametersSerializers(): Array<KSerializer<*>>
}
