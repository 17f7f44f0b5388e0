package unnamed

/**
 * The module of a screen component: the fragment [host] that the screen's data controller
 * navigates with and the [view] that it feeds.
 */
open class ControllerProvider<V>(
    val host: FragmentHost?,
    val view: V
)
