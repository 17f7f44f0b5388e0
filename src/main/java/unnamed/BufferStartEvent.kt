/*
 * Media event named ad_bufferStart; its payload and eventValue return the same string.
 */
package unnamed

class BufferStartEvent(private val bufferStart: String?): MediaEvent(name = "ad_bufferStart", payload = bufferStart) {
    fun eventValue(): String? = bufferStart
}
