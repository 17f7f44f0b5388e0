package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

/**
 * One request of the content API whose answer is stored before it is reported: [execute] asks
 * [fetchPeople] for the response when the device is online, hands a successful body to
 * [syncPeople] (which stores it) and then publishes the outcome on [stateFlow] — flowing for a
 * successful response, streaming for an HTTP error response, empty when offline or when the
 * request or the storing failed; stopped while the request runs.
 */
abstract class NetworkSyncTask<T : Any>(private val networkInfo: NetworkInfo) {

    /** The request's progress and outcome; idle until [execute] runs. */
    val stateFlow: MutableStateFlow<PagingState<T>> = MutableStateFlow(PagingState.PagingStateIdle)

    /** Fetches the content from the API. */
    protected abstract suspend fun fetchPeople(): Response<T>

    /** Stores the body of a successful response. */
    protected abstract suspend fun syncPeople(data: T)

    /** Runs the request once: fetches, stores and reports. */
    suspend fun execute() {
        if (!networkInfo.isConnected()) {
            stateFlow.value = PagingState.PagingStateEmpty
            return
        }
        stateFlow.value = PagingState.PagingStateStopped
        stateFlow.value = try {
            val response = fetchPeople()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                syncPeople(body)
                PagingState.PagingStateFlowing(response)
            } else {
                PagingState.PagingStateStreaming(response)
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            AppLog.forest.logThrowableWithMessage(error, "sync request")
            PagingState.PagingStateEmpty
        }
    }
}
