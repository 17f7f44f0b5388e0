package unnamed

/**
 * The view side of a list screen as its data controller drives it: the controller reports when a
 * load starts and ends, and the screen shows or hides its progress.
 */
interface ViewCallbacks {
    /**
     * Shows the progress while [isLoading]; [animate] asks for an animated change where the
     * screen supports one.
     */
    fun setLoading(isLoading: Boolean, animate: Boolean)
}
