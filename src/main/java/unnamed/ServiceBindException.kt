/*
 * RuntimeException for service binding failures, built from a code, from a message, or from a
 * message with a cause.
 */
package unnamed

class ServiceBindException : RuntimeException {
    // code 1 leaves the message empty
    constructor(code: Int) : super(if (code != 1) "Failed to bind to the service." else null)

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
