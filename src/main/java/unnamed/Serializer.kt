package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

public interface Serializer<T>: SerializationStrategy<T>, JsonSerializer<T> {
    /**
     * Narrows the inherited descriptor to a SerialDescriptor.
     */
    override val descriptor: SerialDescriptor
}
