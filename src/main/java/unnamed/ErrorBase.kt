package unnamed

/**
 * Base of the app's error exceptions, with or without a message; `WrappedErrorException` (a
 * first-commit file) passes through to it.
 */
open class ErrorBase : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
}
