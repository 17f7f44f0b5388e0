package unnamed

/**
 * A screen's presenter module bound to the view contract [V]: the [networkModule] that the
 * controller providers read, and the screen as [view].
 */
open class BasePresenter<V>(val networkModule: NetworkModule?, val view: V)
