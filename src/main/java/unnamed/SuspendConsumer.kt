/*
 * A consumer whose emit may suspend while it handles each value.
 */
package unnamed

interface SuspendConsumer<T> {

    suspend fun emit(value: T)
}
