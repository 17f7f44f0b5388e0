package unnamed

import retrofit2.Response

/**
 * Checks on the content API's responses shared by the data requests.
 */
object ResponseUtils {

    /**
     * True when the server said that the content did not change since the cached copy (HTTP 304,
     * which OkHttp's cache hands on as the cached 200) or when the answer came from the cache
     * without reaching the server: the stored data is already that content, so nothing needs
     * writing.
     */
    fun isNotModified(response: Response<*>): Boolean {
        if (response.code() == 304) return true
        val networkResponse = response.raw().networkResponse
        return networkResponse == null || networkResponse.code == 304
    }
}
