/*
 * Providers that build a serializer from type-argument serializers. The empty one returns null and
 * equals any instance of its exact class; the throwing one always throws NullPointerException.
 */
package unnamed

import kotlinx.serialization.KSerializer

abstract class SerializerProvider {

    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class EmptySerializerProvider : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? = null

        override fun equals(other: Any?): Boolean {
            // An instance of a subclass is not equal, since the runtime classes must match.
            return !(other !is EmptySerializerProvider || javaClass != other!!.javaClass)

        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    class ThrowingSerializerProvider : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? = throw NullPointerException()
    }
}
