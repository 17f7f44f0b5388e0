package unnamed

/**
 * flow is non-null only for the flowing and streaming states. The other four states always hold
 * null.
 */
sealed class PagingState<out T : Any>(val flow: hk3<out T>?) {
    class PagingStateFlowing<out T : Any>(
        flowing: hk3<T>
    ) : PagingState<T>(flowing)

    class PagingStateStreaming<out T : Any>(
        flowing: hk3<T>
    ) : PagingState<T>(flowing)

    object PagingStateIdle : PagingState<Nothing>(null)
    object PagingStateEmpty : PagingState<Nothing>(null)
    object PagingStateFinished : PagingState<Nothing>(null)
    class PagingStateStopped : PagingState<Nothing>(null)
}
