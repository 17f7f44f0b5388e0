package unnamed

import android.net.Uri
import android.os.Bundle

open class DialogUrl(dialogName: String, params: Bundle?) {
    /**
     * A null params bundle becomes an empty one, and the path is base plus "/dialog/" plus the
     * name.
     */
    var uri: Uri =
        bj4.b(params ?: Bundle(), us3.a(), a01.e() + "/dialog/" + dialogName)
}
