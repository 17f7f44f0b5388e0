package unnamed

/**
 * The parameters a `TypedSerializer` (a first-commit file) takes, as its [ClassBoundHandler]
 * type.
 */
interface HandlerParams
