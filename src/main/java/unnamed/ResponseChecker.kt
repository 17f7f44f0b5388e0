package unnamed

import java.net.HttpURLConnection
import retrofit2.Response

/**
 * Tells whether an answer of the content API was served by the HTTP cache of the app's client
 * (NetworkModule2 gives it one) rather than fetched again: an answer read from the cache holds
 * nothing that the database hasn't already been given, so AppService and the article and people
 * requests store an answer only when it is not.
 */
object ResponseChecker {

    /**
     * True when the body came from the cache: read from it without a request, or confirmed by the
     * server with 304 Not Modified. A 200 answer to a conditional request is new content.
     */
    @JvmStatic
    fun check(response: Response<*>): Boolean {
        val raw = response.raw()
        val networkResponse = raw.networkResponse ?: return raw.cacheResponse != null
        return networkResponse.code == HttpURLConnection.HTTP_NOT_MODIFIED
    }
}
