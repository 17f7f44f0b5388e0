package unnamed

object EmptyScope: CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyContext
}
