/*
 * Builds the request URI for a dialog on the Instagram dialog authority from ServerProtocol. The
 * "oauth" action maps to the path oauth/authorize with no version prefix. Any other action maps to
 * the Graph API version followed by /dialog/ and the action. The parameters go into
 * Utility.buildUri.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class DialogUrlRequest(action: String, parameters: Bundle?) : DialogUrl(action, parameters) {
    init {
        var parameters: Bundle? = parameters
        // A null bundle is replaced with an empty one, so buildUri always receives a bundle.
        if (parameters == null) {
            parameters = Bundle()
        }
        val uri: Uri =
            if ("oauth" == action) {
                Utility.buildUri(ServerProtocol.getInstagramDialogAuthority(), "oauth/authorize", parameters)
            } else {
                // For example, action "feed" gives the path with the SDK's configured version,
                // then "/dialog/feed".
                Utility.buildUri(
                    ServerProtocol.getInstagramDialogAuthority(),
                    FacebookSdk.getGraphApiVersion() + "/dialog/" + action,
                    parameters
                )
            }
        // Skipped when CrashShieldHandler has disabled this instance. A failure is handed to CrashShieldHandler
        // instead of thrown.
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
                this.uri = uri
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, this)
            }
        }
    }
}
