package unnamed

/**
 * A screen (fragment or view holder) that builds its own data controller; the components receive
 * it as the view of the controller they build and cast it to the view contract they need.
 */
interface ControllerFactory
