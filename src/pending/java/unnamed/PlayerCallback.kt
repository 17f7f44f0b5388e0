package unnamed

interface PlayerCallback<S> : kb0.b {
    /**
     * The result is untyped, so callers must cast it themselves.
     */
    fun onResult(result: Any?)
    fun format(context: kb0): String
}
