package unnamed

/**
 * What the followed stars grid hands its component: its [controllerModule] (host and screen) and
 * [view], the grid that the data controller fills with the followed stars.
 */
class FollowedStarsModule(val controllerModule: ControllerModule, val view: ItemsListener)
