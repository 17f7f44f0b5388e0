package unnamed

/**
 * Consumes one value of type T inside a suspending call.
 */
interface SuspendHandler<T> {

    suspend fun handle(value: T)

}
