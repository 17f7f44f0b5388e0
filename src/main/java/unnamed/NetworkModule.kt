package unnamed

/**
 * The presenter module of a screen: the [view] host it navigates with (a fragment's
 * [FragmentHost] or an activity's [ContextProvider]) and the screen itself as the [factory] of its
 * data controller, which the controller providers cast to the view contract they need.
 */
class NetworkModule(@JvmField val view: NavigableView, @JvmField val factory: ControllerFactory)
