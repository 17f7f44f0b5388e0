/*
 * Sealed state of a paging stream: two states carry a Retrofit Response in flow, while the four
 * object states hold null there.
 */
package unnamed

import retrofit2.Response

sealed class PagingState<out T : Any>(val flow: Response<out T>?) {
    class PagingStateFlowing<out T : Any>(
        flowing: Response<T>
    ) : PagingState<T>(flowing)

    class PagingStateStreaming<out T : Any>(
        flowing: Response<T>
    ) : PagingState<T>(flowing)

    object PagingStateIdle : PagingState<Nothing>(null)
    object PagingStateEmpty : PagingState<Nothing>(null)
    object PagingStateFinished : PagingState<Nothing>(null)
    object PagingStateStopped : PagingState<Nothing>(null)
}
