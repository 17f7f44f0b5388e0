package unnamed

/**
 * A handler bound to the class it handles, typed by what it handles and the parameters it
 * takes; `TypedSerializer` (a first-commit file) is one.
 */
open class ClassBoundHandler<Handled, Params>(val handledClass: Class<*>)
