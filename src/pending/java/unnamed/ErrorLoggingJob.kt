/*
 * Coroutine job that passes uncaught exceptions, with its context, to a shared handler and always
 * reports them handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ErrorLoggingJob(context: CoroutineContext, active: Boolean) : AbstractCoroutineJob<Unit>(context, active) {
    override fun handleException(throwable: Throwable): Boolean {
        JsonExceptionFactory.handleCoroutineException(context, throwable)
        return true
    }
}
