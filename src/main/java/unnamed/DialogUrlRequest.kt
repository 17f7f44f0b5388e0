package unnamed

import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as ErrorGuard

class DialogUrlRequest(action: String, parameters: Bundle?) : DialogUrl(action, parameters) {
    init {
        var parameters: Bundle? = parameters
        if (parameters == null) {
            parameters = Bundle()
        }
        val uri: Uri =
            if ("oauth" == action) {
                // "oauth" uses a fixed path with no API version. Other actions go under
                // "<apiVersion>/dialog/<action>".
                Utility.buildUri(ServerProtocol.getInstagramDialogAuthority(), "oauth/authorize", parameters)
            } else {
                Utility.buildUri(
                    ServerProtocol.getInstagramDialogAuthority(),
                    FacebookSdk.getGraphApiVersion() + "/dialog/" + action,
                    parameters
                )
            }
        // Skipped when ErrorGuard has disabled this instance. A failure is handed to ErrorGuard
        // instead of thrown.
        if (!ErrorGuard.isObjectCrashing(this)) {
            try {
                this.uri = uri
            } catch (th: Throwable) {
                ErrorGuard.handleThrowable(th, this)
            }
        }
    }
}
