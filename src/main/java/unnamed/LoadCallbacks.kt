package unnamed

/**
 * Called once when a load starts and once when it finishes.
 */
interface LoadCallbacks {
    fun onLoadStarted()
    fun onLoadFinished()
}
