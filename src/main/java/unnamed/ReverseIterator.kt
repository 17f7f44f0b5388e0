/*
 * Yields the element names of a serial descriptor from first to last.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ReverseIterator(private val source: SerialDescriptor) : Iterator<String> {

    private var index = source.elementsCount

    override fun hasNext() = index > 0
    /**
     * With 3 elements, index goes 3, 2, 1, so the names at positions 0, 1 and 2 come out in that
     * order.
     */
    override fun next() = source.getElementName(source.elementsCount - index--)
}
