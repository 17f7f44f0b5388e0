/*
 * Adapts byte arrays to sa3. It reports the size, supplies an empty array, wraps arrays in av,
 * appends each decoded byte at builder.b after qa3.c, and encodes bytes up to contentSize.
 */
package unnamed

internal object ByteArraySerializer :
    sa3<ByteArray, av>(lv) {
    override fun ByteArray.d() = size
    override fun j(): ByteArray = ByteArray(0)
    override fun f(decoder: t50, index: Int, builder: av, checkIndex: Boolean) {
        val element = decoder.h(b, index)
        qa3.c(builder)
        builder.a[builder.b++] = element
    }

    override fun ByteArray.g(): av = av(this)
    override fun k(encoder: v50, content: ByteArray, contentSize: Int) {
        for (i in 0 until contentSize) encoder.j(b, i, content[i])
    }
}
