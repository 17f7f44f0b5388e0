package unnamed

/**
 * What a `TypedSerializer` (a first-commit file) handles, as its [ClassBoundHandler] type.
 */
interface HandledType
