/*
 * SuspendConsumer whose emit always throws NullPointerException, whatever value it gets.
 */
package unnamed

class UnsupportedSuspendConsumer : SuspendConsumer<Any?> {

    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
