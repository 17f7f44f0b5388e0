/*
 * Logs a failed event request, then pushes the empty paging state into the emitter so its
 * observers see no data.
 */
package unnamed

internal class ErrorEventHandler(
        private val emitter: ReloadableDataSource<Any>) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLog.forest.logThrowableWithMessage(throwable, "handle event request")
        val state = PagingState.PagingStateEmpty
        emitter.state.accept(state)
    }

}
