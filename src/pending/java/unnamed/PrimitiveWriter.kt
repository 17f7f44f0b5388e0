/*
 * Writes bytes, shorts, ints and longs into a CharArrayBuffer as decimal text, and chars and
 * strings as they are. The numbers go through Number.toString, so 42 is written as "4" and "2".
 * flush and close do nothing here and are left open for subclasses.
 */
package unnamed

open class PrimitiveWriter constructor(
    val buffer: CharArrayBuffer,
){
    var enabled: Boolean = true

    open fun enable() {
        enabled = true
    }

    open fun disable() {
        enabled = false
    }

    open fun writeByte(b: Byte) {
        buffer.append((b as Number).toString())
    }

    /**
     * Reserves room for one char, then moves size forward and stores c at the old end. With size
     * 5, c goes to index 5 and size becomes 6.
     */
    fun writeChar(c: Char) {
        buffer.ensureAdditionalCapacity(buffer.size, 1)
        val index: Int = buffer.size
        buffer.size = index + 1
        buffer.array[index] = c
    }

    open fun writeInt(i: Int) {
        buffer.append((i as Number).toString())
    }

    open fun writeLong(l: Long) {
        buffer.append((l as Number).toString())
    }

    fun writeString(v: String) {
        buffer.append(v)
    }

    open fun writeShort(s: Short) {
        buffer.append((s as Number).toString())
    }

    open fun flush() {}

    open fun close() {}
}
