/*
 * Copies the Cloud Bridge dataset ID, endpoint and access key from a map into private shared
 * preferences. It then adds app-events logging to the Facebook SDK.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

object CloudBridgeCredentials {
    private val TAG = CloudBridgeCredentials::class.java.canonicalName
    var isCloudBridgeEnabled = false
        private set

    // Save Cloud Bridge credentials to the shared preferences
    fun saveCredentials(extraInfo: HashMap<String?, Any?>) {
        // If the SDK context yields no preferences, the method returns without writing anything.
        val sharedPreferences: SharedPreferences =
            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
                ?: return

        // Extract Cloud Bridge credentials
        val datasetID: Any? = extraInfo["dataset_id"]
        val url: Any? = extraInfo["endpoint"]
        val accessKey: Any? = extraInfo["access_key"]

        // Do not save null credentials
        if (datasetID == null || url == null || accessKey == null) {
            // All three keys must be present. One missing value drops the whole save, so no
            // partial set is written.
            return
        }
        // Write credentials to disk
        val editor: SharedPreferences.Editor? = sharedPreferences.edit()
        // Values are stored via toString, so non-string entries are saved as their string form.
        editor?.putString("dataset_id", datasetID.toString())
        editor?.putString("endpoint", url.toString())
        editor?.putString("access_key", accessKey.toString())
        editor?.apply()

        // Logging is added only after the write, never on the early returns.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }
}
