/*
 * Iterable over strings from a SerialDescriptor; each iterator() call creates a new
 * ReverseIterator over it.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class StringSequence(source: SerialDescriptor) : Iterable<String>{
    private val source: SerialDescriptor = source;

    override fun iterator(): Iterator<String> {
        return ReverseIterator(source)
    }

}
