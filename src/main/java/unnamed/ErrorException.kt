package unnamed

/**
 * Used to indicate that an error event has occurred.
 */
class ErrorException(private val messageText: String) :
    MediaEvent("error", messageText) {
    /**
     * Gives back the constructor text, which is also passed to MediaEvent after "error".
     */
    val message: String
        get() = messageText
}
