package unnamed

/**
 * Adapts LoadStateHolder.setState to a plain function type.
 */
class SetStateFunction(private val receiver: LoadStateHolder): (LoadType, LoadState) -> Unit {
    override fun invoke(type: LoadType, state: LoadState) {
        receiver.setState(type, state)
    }
}
