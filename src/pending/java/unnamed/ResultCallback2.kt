package unnamed

/**
 * Receives the executor result, which may be null.
 */
interface ResultCallback2 {
    fun onResult(result: SqlExecutor?)
}
