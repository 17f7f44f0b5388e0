package unnamed

/**
 * The splash component's module: the screen's host and the splash screen itself, which the
 * component hands to the splash controller.
 */
class ComponentModule(val navigable: NavigableView, val screen: Any?)
