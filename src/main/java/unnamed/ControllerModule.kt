package unnamed

/**
 * The screen side of a data controller's component: [host], the screen host the controller runs
 * in, and [screen], the screen that builds the controller.
 */
class ControllerModule(val host: NavigableView, val screen: ControllerFactory)
