package unnamed

/**
 * Serves as a no-op value where a (BuilderScope) -> Unit is required.
 */
object EmptyResultAction : (BuilderScope) -> Unit {
    override fun invoke(scope: BuilderScope) {
        // intentionally does nothing
    }
}
