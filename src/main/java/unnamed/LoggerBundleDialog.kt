/*
 * PlatformServiceClient that adds the logger reference, the Graph API version and a fixed 5000 ms
 * toast duration to each request bundle. The request and reply message codes and the protocol
 * version are fixed in the constructor.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.PlatformServiceClient

class LoggerBundleDialog(
    context: FragmentActivity,
    applicationId: String,
    val loggerRef: String,
    val graphApiVersion: String
) : PlatformServiceClient(
    context,
    65546,
    65547, 20170411, applicationId, null
) {

    val toastDurationMs = 5000L

    override fun populateRequestBundle(parameters: Bundle) {
        parameters.putString("com.facebook.platform.extra.LOGGER_REF", loggerRef)
        parameters.putString("com.facebook.platform.extra.GRAPH_API_VERSION", graphApiVersion)
        parameters.putLong("com.facebook.platform.extra.EXTRA_TOAST_DURATION_MS", toastDurationMs)
    }
}
