package unnamed

public interface Serializer<T>: SerializationStrategyBase<T>, JsonSerializer<T> {
    /**
     * Narrows the inherited descriptor to a MemberSignature.
     */
    override val descriptor: MemberSignature
}
