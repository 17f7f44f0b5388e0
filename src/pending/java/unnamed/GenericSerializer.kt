package unnamed

public interface GenericSerializer<T> : Serializer<T> {
    /**
     * Implementations supply both arrays; either may be empty.
     */
    public fun childSerializers() : Array<Serializer<*>>

    public fun typeParametersSerializers(): Array<Serializer<*>>
}
