package unnamed

abstract class SerializerProvider {

    /**
     * Returns null when no serializer can be built for the given type argument serializers.
     */
    abstract fun createSerializer(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*>?

    class EmptySerializerProvider : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*>? = null

        override fun equals(other: Any?): Boolean {
            // This is equal only to another instance of exactly this class.
            return !(other !is EmptySerializerProvider || javaClass != other!!.javaClass)

        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }

    class ThrowingSerializerProvider : SerializerProvider() {
        override fun createSerializer(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*>? = throw NullPointerException()
    }
}
