/*
 * Extends ControllerFactory with a readiness flag and reset and refresh operations.
 */
package unnamed

interface ScreenController : ControllerFactory {
    val isReady: Boolean

    fun reset()

    fun refresh()
}
