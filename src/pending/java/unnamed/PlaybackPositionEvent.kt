package unnamed

class PlaybackPositionEvent(override val position: String, kind: Int) : MediaEvent(
    when (kind) {
        1 -> "seeked"
        else -> "progress"
    }, position
)
