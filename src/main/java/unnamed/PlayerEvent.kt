package unnamed

/**
 * Media event for a video, named after [type].
 */
class PlayerEvent(val videoId: String, type: Int) : MediaEvent(
    when (type) {
        /**
         * Any type other than 1, 2 or 3 maps to "add_to_collection_requested".
         */
        1 -> "gesture_end"
        2 -> "loadedmetadata"
        3 -> "playback_ready"
        else -> "add_to_collection_requested"
    },
    payload = videoId
)
