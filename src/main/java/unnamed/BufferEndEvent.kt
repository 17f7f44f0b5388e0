/*
 * A media event named "ad_bufferEnd" that carries the ad's id.
 */
package unnamed

class BufferEndEvent(val adId: String) : MediaEvent("ad_bufferEnd", adId) {
}
