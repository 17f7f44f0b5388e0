/*
 * Describes a downloadable item. Its file name is the last path segment of its uri, or null when
 * the uri is empty.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils

interface Downloadable {
    val isEnabled: Boolean
    val isPremium: Boolean
    val id: Long
    val category: String
    val title2: String
    val uri: String
    val url: String
    val thumbnailUrl: String
    val mimeType: String

    object Helper {
        @JvmStatic
        fun getFileName(item: Downloadable): String? = if (!TextUtils.isEmpty(item.uri)) Uri.parse(item.uri).lastPathSegment else null
    }
}
