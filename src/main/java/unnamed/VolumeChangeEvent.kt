/*
 * Media event of type volumechange that carries the video id and the mute state.
 */
package unnamed

class VolumeChangeEvent(private val videoId: String, val muted: Boolean) : MediaEvent("volumechange", videoId) {
    fun getVideoId(): String {
        return videoId
    }
}
