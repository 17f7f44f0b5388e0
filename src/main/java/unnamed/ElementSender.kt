package unnamed

/**
 * Sends elements and can be closed with a cause
 */
interface ElementSender<in E> {
    suspend fun sendValue(value: E)

    /**
     * The cause is nullable, so closing without a failure is allowed.
     */
    fun closeWith(cause: Throwable?): Boolean

    fun awaitUnit(value: Unit): Any
}
