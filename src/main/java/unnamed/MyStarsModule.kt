package unnamed

/**
 * What the my stars space hands its component: [repository], the screen host that its data
 * controller runs in, and [view], the space itself, which the controller drives as its
 * [MyStarsView].
 */
class MyStarsModule(val repository: NavigableView, val view: ControllerFactory)
