/*
 * Function object that calls onResult on whichever callback it receives.
 */
package unnamed

internal object ResultCallbackInvoker : Function1<ResultSource.ResultCallback, Unit> {
    override fun invoke(params: ResultSource.ResultCallback) {
        params.onResult()
    }
}
