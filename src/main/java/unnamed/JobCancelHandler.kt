/*
 * Cancels the wrapped ApiCall whenever invoked, whatever the cause, including null.
 */
package unnamed

class JobCancelHandler(val job: ApiCall) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        job.cancel()
    }
}
