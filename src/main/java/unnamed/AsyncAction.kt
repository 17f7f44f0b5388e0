/*
 * Abstract action whose execute takes Unit input and an EventRequestBuilder.
 */
package unnamed

internal abstract class AsyncAction<T, R> {
    abstract fun execute(
        input: Unit,
        builder: EventRequestBuilder,
    )

}
