/*
 * Writes byte, short, int and long values as unsigned decimal text, storing each as an unquoted
 * JSON literal under one key of the tree encoder.
 */
package unnamed

class UnsignedStringEncoder(
    private val encoder: JsonTreeEncoder,
    private val key: String
) : AbstractEncoder() {
    private val delegate = encoder.json.serializersModule

    /**
     * For example, byte -1 is written as 255.
     */
    override fun encodeByte(value: Byte) {
        writeString(value.toUByte().toString())
    }

    override fun encodeInt(value: Int) {
        writeString(value.toUInt().toString())
    }

    override fun encodeLong(value: Long) {
        writeString(value.toULong().toString())
    }

    override fun encodeShort(value: Short) {
        writeString(value.toUShort().toString())
    }

    fun writeString(string: String) {
        encoder.putElement(key, JsonLiteral(string, false))
    }

    override val serializersModule: SerializersModule
        get() = delegate
}
