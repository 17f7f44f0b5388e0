package unnamed

/**
 * A screen that shows a progress indicator while its content loads.
 */
interface Loadable {
    fun showProgress(visible: Boolean, animated: Boolean)
}
