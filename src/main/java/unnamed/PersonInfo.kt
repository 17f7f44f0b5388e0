/*
 * A person with an image. Impl holds the stored values and derives fileName and isFavorite from
 * them.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils

interface PersonInfo : ImageInfo {

    val id: Long
    val apiId: String
    val fullName: String?
    val jobs: String?

    val fileName: String?
    val url: String?
    val isFavorite: Boolean

    data class Impl(
        override val id: Long,
        override val apiId: String,
        override val fullName: String?,
        override val jobs: String?,
        val path: String?,
        override val url: String?,
        private val favorite: Boolean,
        val userFavorites: Boolean?,
        override val imageUrl: String?,
        override val imageUrlTemplate: String?,
        override val width: Int,
        override val height: Int
    ) : PersonInfo {

        val isFavoriteFlag: Boolean
            get() = favorite

        /**
         * Gives the last path segment of path, or null when path is null or empty.
         */
        override val fileName: String?
            get() {
                if (path == null || TextUtils.isEmpty(path)) return null
                return Uri.parse(path).lastPathSegment
            }

        /**
         * A non-null userFavorites overrides the stored flag, so false there hides a stored true.
         */
        override val isFavorite: Boolean
            get() = userFavorites ?: (isFavoriteFlag)
    }
}
