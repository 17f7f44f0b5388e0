/*
 * Holds process-wide settings for sending app events. init sets the credentials and a new event
 * list together, and the two status-code sets sort HTTP responses into accepted and retryable
 * ones.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import java.net.HttpURLConnection
import java.util.HashSet

object CloudBridge {
    var credentials: CloudBridgeCredentials? = null
    /**
     * lateinit, so reading it before init throws; each init call replaces it with a new empty
     * list.
     */
    lateinit var transformedEvents: MutableList<Map<String, Any?>>
    var pendingCount = 0

    val validStatusCodes: HashSet<Int> =
        hashSetOf(
            HttpURLConnection.HTTP_OK,
            HttpURLConnection.HTTP_ACCEPTED)

    val retryStatusCodes: HashSet<Int> =
        hashSetOf(
            503,
            504,
            429,
        )

    fun init(dataSetId: String?, url: String, accessKey: String?) {
        // checks whether app-event logging is enabled
        FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
        credentials = CloudBridgeCredentials(dataSetId, url, accessKey)
        transformedEvents = mutableListOf()
    }

    data class CloudBridgeCredentials(
        val datasetID: String?,
        val cloudBridgeURL: String,
        val accessKey: String?)
}
