/*
 * Error callback typed as a Throwable-to-Unit function; subclasses supply handleError and invoke.
 */
package unnamed

internal abstract class ErrorHandler : Function1<Throwable, Unit> {
    abstract fun handleError(throwable: Throwable)
}
