package unnamed

/**
 * A screen that tells the user, in a snackbar, that its content could not be loaded.
 */
interface Unloadable {
    fun showSnackbar(message: String?)
}
