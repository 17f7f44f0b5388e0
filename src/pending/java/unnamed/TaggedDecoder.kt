/*
 * Base for decoders that read each value by a tag rather than by position; subclasses supply the
 * decodeTagged methods and getTag. Element reads that take a descriptor and index ask getTag for
 * the element's tag and decode it at once. The read methods without arguments take their tag from
 * the top of tagStack instead. The serializable element reads push the element's tag, let the
 * nested deserializer consume it through a read call, and pop it themselves if it was not
 * consumed. tagPending records whether the last pushed tag was taken.
 */
package unnamed

abstract class TaggedDecoder<Tag> : PrimitiveDecoder, ValueDecoder {

    /**
     * Tags of elements being decoded by a nested deserializer; the last one is the current tag.
     */
    val tagStack = ArrayList<Tag>()
    /**
     * Set by popTag and cleared by decode, so decode knows whether the block already took its tag.
     */
    var tagPending: Boolean = false

    final override fun readBoolean(): Boolean {
        return decodeTaggedBoolean(popTag())
    }

    final override fun decodeBoolean(descriptor: SerialDescriptor, index: Int): Boolean {
        // getTag returns a String, and the unchecked cast to Tag is not verified at run time, so a
        // mismatch surfaces only where the tag is used.
        return decodeTaggedBoolean(getTag(descriptor, index) as Tag)
    }

    final override fun readByte(): Byte {
        return decodeTaggedByte(popTag())
    }

    final override fun decodeByte(descriptor: ElementDescriptor, index: Int): Byte {
        return decodeTaggedByte(getTag(descriptor, index) as Tag)
    }

    final override fun readShort(): Short {
        return decodeTaggedShort(popTag())
    }

    final override fun decodeShort(descriptor: ElementDescriptor, index: Int): Short {
        return decodeTaggedShort(getTag(descriptor, index) as Tag)
    }

    final override fun readChar(): Char {
        return decodeTaggedChar(popTag())
    }

    final override fun decodeChar(descriptor: ElementDescriptor, index: Int): Char {
        return decodeTaggedChar(getTag(descriptor, index) as Tag)
    }

    final override fun readInt(): Int {
        return decodeTaggedInt(popTag())
    }

    final override fun decodeInt(descriptor: ElementDescriptor, index: Int): Int {
        return decodeTaggedInt(getTag(descriptor, index) as Tag)
    }

    final override fun readLong(): Long {
        return decodeTaggedLong(popTag())
    }

    final override fun decodeLong(descriptor: SerialDescriptor, index: Int): Long {
        return decodeTaggedLong(getTag(descriptor, index) as Tag)
    }

    final override fun readFloat(): Float {
        return decodeTaggedFloat(popTag())
    }

    final override fun decodeFloat(descriptor: ElementDescriptor, index: Int): Float {
        return decodeTaggedFloat(getTag(descriptor, index) as Tag)
    }

    final override fun readDouble(): Double {
        return decodeTaggedDouble(popTag())
    }

    final override fun decodeDouble(descriptor: ElementDescriptor, index: Int): Double {
        return decodeTaggedDouble(getTag(descriptor, index) as Tag)
    }

    final override fun readString(): String {
        return decodeTaggedString(popTag())
    }

    final override fun decodeString(descriptor: SerialDescriptor, index: Int): String {
        return decodeTaggedString(getTag(descriptor, index) as Tag)
    }

    final override fun readElementIndex(enumDescriptor: SerialDescriptor): Int {
        // An enum is read as its index in enumDescriptor, using the popped tag.
        return decodeTaggedEnum(popTag(), enumDescriptor)
    }

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: JsonSerializer<T>,
        previous: T?
    ): T {
        val tag = getTag(descriptor, index)
        // For a deserializer that calls readInt, the tag is pushed, readInt pops it and sets
        // tagPending, and decode then skips its own pop.
        return decode(tag as Tag) { decodeSerializableValue(deserializer) }
    }

    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ElementSerializer<T?>,
        previous: T?
    ): T? {
        val tag = getTag(descriptor, index)
        // Works like decodeSerializableElement, and previous is passed on to the nullable decode.
        return decode(tag as Tag) { decodeNullableSerializableValue(deserializer, previous) }
    }

    /**
     * Reads nothing and leaves tagStack unchanged.
     */
    final override fun decodeNull() {
    }

    final override fun close() {
    }

    // Pushes the tag while the block decodes the element; pops it again if the block did not.
    private fun <T> decode(tag: Tag, block: () -> T): T {
        tagStack.add(tag)
        val value = block()
        // When the block read no primitive, for example for a nested structure, the pushed tag is
        // still on the stack and is removed here, so tagStack returns to its size before the call.
        if (!tagPending) popTag()
        tagPending = false
        return value
    }

    /**
     * On an empty tagStack, lastIndex is -1, and removeAt throws IndexOutOfBoundsException.
     */
    fun popTag(): Tag = tagStack.removeAt(tagStack.lastIndex).also { tagPending = true }

    abstract fun decodeTaggedBoolean(tag: Tag): Boolean
    abstract fun decodeTaggedByte(tag: Tag): Byte
    abstract fun decodeTaggedShort(tag: Tag): Short
    abstract fun decodeTaggedChar(tag: Tag): Char
    abstract fun decodeTaggedInt(tag: Tag): Int
    abstract fun decodeTaggedLong(tag: Tag): Long
    abstract fun decodeTaggedFloat(tag: Tag): Float
    abstract fun decodeTaggedDouble(tag: Tag): Double
    abstract fun decodeTaggedString(tag: Tag): String
    abstract fun decodeTaggedEnum(tag: Tag, enumDescriptor: SerialDescriptor): Int

    abstract override fun decodeNotNullMark(): Boolean

    abstract override fun <T> decodeSerializableValue(deserializer: JsonSerializer<T>): T

    /**
     * Maps the element at index in descriptor to its tag, for every descriptor-and-index read.
     */
    abstract fun getTag(descriptor: SerialDescriptor, index: Int): String
}
