package unnamed

import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * A content held in the database and refreshed from the content API: [execute] asks
 * [fetchRemote] for the server's answer when the device is online and hands it to
 * [handleDetailResponse], which stores what changed; the screens keep reading the database.
 */
abstract class NetworkBoundResource<T : Any>(private val networkInfo: NetworkInfo) {

    /** Fetches the content from the API. */
    protected abstract suspend fun fetchRemote(): Response<T>

    /** Stores what [response] brings, when there is something to store. */
    protected abstract suspend fun handleDetailResponse(response: Response<T>)

    /**
     * Refreshes the stored content once; offline, or when the request fails, the stored content
     * stays as it is. Returns the server's answer, null when there was none.
     */
    suspend fun execute(): Response<T>? {
        if (!networkInfo.isConnected()) return null
        return try {
            fetchRemote().also { response -> handleDetailResponse(response) }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            AppLog.forest.logThrowableWithMessage(error, "refresh request")
            null
        }
    }
}
