/*
 * Models a news article that can also be downloaded, and Impl holds its stored fields while
 * deriving the download fields from them.
 */
package unnamed

interface NewsItem2 : NewsContent, DownloadableItem {
    val title: String?
    val publicationDate: Long
    val videoProvider: String

    /**
     * As a data class, its equality, hashCode and copy cover all eighteen constructor fields.
     */
    data class Impl(
        override val id: Long,
        val apiId: String,
        override val title: String?,
        override val titleSeo: String?,
        override val category: String?,
        override val publicationDate: Long,
        val subTitle: String?,
        val hasPictures: Boolean,
        override val hasVideo: Boolean,
        override val hasSlideshow: Boolean,
        val liveInProgress: Boolean,
        val path: String?,
        override val imageUrl: String?,
        override val imageUrlTemplate: String?,
        override val url: String,
        override val width: Int,
        override val height: Int,
        override val videoProvider: String
    ) : NewsItem2 {

        /**
         * The file name is not stored; the shared DownloadableItem helper computes it from this
         * item on each read.
         */
        override val fileName: String
            get() = DownloadableItem.Helper.getFileName(this)

        /**
         * The download uri is the stored path, so it is null when no path was saved.
         */
        override val uri: String?
            get() = path

        override val mimeType: String?
            get() = apiId
    }
}
