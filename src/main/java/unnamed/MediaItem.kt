/*
 * Media item interface that adds timestamps and a mime type to person info. A data class
 * implements it from plain values and derives its favorite status and file name from other fields.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils

interface MediaItem : PersonInfo {
    val timestamp: Long
    val modifiedAt: Long
    val mimeType: String?

    class MediaItemData(
        override val id: Long,
        override val apiId: String,
        override val fullName: String?,
        override val url: String?,
        val sourceUrl: String?,
        override val jobs: String?,
        override val timestamp: Long,
        override val modifiedAt: Long,
        override val mimeType: String?,
        val isPublic: Boolean,
        val featuredFlag: Boolean?,
        override val imageUrl: String?,
        override val imageUrlTemplate: String?,
        override val width: Int,
        override val height: Int
    ) : MediaItem {

        // featuredFlag decides whenever it is set, and isPublic applies only when it is null; for
        // example, featuredFlag false with isPublic true gives false.
        override val isFavorite: Boolean
            get() = featuredFlag ?: isPublic

        // A null or empty sourceUrl yields null; otherwise the last path segment is returned, for
        // example "b.jpg" for "/a/b.jpg".
        override val fileName: String?
            get() = if (!TextUtils.isEmpty(sourceUrl)) {
                Uri.parse(sourceUrl).lastPathSegment
            } else {
                null
            }

    }
}
