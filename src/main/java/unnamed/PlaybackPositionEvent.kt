/*
 * Kind 1 gives a "seeked" event, and any other kind gives "progress".
 */
package unnamed

class PlaybackPositionEvent(val position: String, kind: Int) : MediaEvent(
    when (kind) {
        1 -> "seeked"
        else -> "progress"
    }, position
)
