package unnamed

/**
 * A screen that tells the user a short message, such as a failed load.
 */
interface MessageView {
    fun showSnackbar(message: String)
}
