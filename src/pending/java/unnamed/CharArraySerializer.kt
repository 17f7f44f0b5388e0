package unnamed

/**
 * Primitive serializer from the CharArray (iterable structure) to the Char values inside
 */
object CharArraySerializer : sa3<Char, CharArray, dz>(
    mz.a
) {
    override fun d(collection: CharArray): Int = collection.size
    override fun g(collection: CharArray): dz = dz(collection)
    /**
     * Starts from an empty array.
     */
    override fun j(): CharArray = CharArray(0)

    override fun f(decoder: t50, index: Int, builder: dz, flag: Boolean) {
        val value = decoder.e(b, index)
        // Append the decoded char to the builder's buffer
        qa3.c(builder)
        builder.a[builder.b++] = value
    }

    override fun k(encoder: v50, content: CharArray, size: Int) {
        // Only the first size chars are encoded. If size is greater than content.size, this throws
        // ArrayIndexOutOfBoundsException.
        for (i in 0 until size) encoder.C(b, i, content[i])
    }
}
