/*
 * Builds a Facebook dialog Uri once, at construction, from the dialog authority, the path "<Graph
 * API version>/dialog/<dialogName>" and params, with a null Bundle replaced by an empty one.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility

open class DialogUrl(dialogName: String, params: Bundle?) {
    var uri: Uri =
        Utility.buildUri(ServerProtocol.getDialogAuthority(), FacebookSdk.getGraphApiVersion() + "/dialog/" + dialogName, params ?: Bundle())
}
