package unnamed

import android.net.Uri

/**
 * A database item that can be saved or shared as a file: [uri] is where it lives, [fileName] the
 * name to give it and [mimeType] what identifies its content. (The tree's [Downloadable] is the
 * media-item interface of the players, with other members.)
 */
interface DownloadableItem {
    val fileName: String
    val uri: String?
    val mimeType: String?

    /**
     * Shared computations of [DownloadableItem] implementations.
     */
    object Helper {
        /**
         * The last segment of the item's [uri] ("a/b/c.jpg" gives "c.jpg"); empty when the item
         * has no uri or the uri has no path.
         */
        fun getFileName(item: DownloadableItem): String {
            val uri = item.uri
            if (uri.isNullOrEmpty()) return ""
            return Uri.parse(uri).lastPathSegment ?: ""
        }
    }
}
