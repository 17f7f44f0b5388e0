package unnamed

import android.net.Uri
import android.os.Bundle

class DialogUrlRequest(action: String?, parameters: Bundle?) : DialogUrl(action, parameters) {
    init {
        var parameters: Bundle? = parameters
        if (parameters == null) {
            parameters = Bundle()
        }
        val uri: Uri? =
            if ("oauth" == action) {
                // "oauth" uses a fixed path with no API version. Other actions go under
                // "<apiVersion>/dialog/<action>".
                UriUtils.buildUri(parameters, ServerEndpoints.dialogAuthority(), "oauth/authorize")
            } else {
                UriUtils.buildUri(
                    parameters,
                    ServerEndpoints.dialogAuthority(),
                    AppConfig.apiVersion().toString() + "/dialog/" + action
                )
            }
        // Skipped when ErrorGuard has disabled this instance. A failure is handed to ErrorGuard
        // instead of thrown.
        if (!ErrorGuard.isDisabled(this)) {
            try {
                this.uri = uri
            } catch (th: Throwable) {
                ErrorGuard.handle(this, th)
            }
        }
    }
}
