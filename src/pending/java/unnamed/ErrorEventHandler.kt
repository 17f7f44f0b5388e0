package unnamed

internal class ErrorEventHandler(
        private val emitter: ReloadableDataSource<NewsState<out Any?>>) : (Throwable) -> Unit {

    /**
     * The failure is logged, then sent on as a new NewsState.Error.
     */
    override fun invoke(throwable: Throwable) {
        Logger.logError(throwable, "handle event request")
        val state = NewsState.Error()
        emitter.stateConsumer.accept(state)
    }

}
