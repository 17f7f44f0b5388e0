/*
 * Declares a news item that is both ScreenInfo and Downloadable, with Impl as its data class.
 * Impl's equals, hashCode and copy use all eighteen constructor properties, including those
 * outside the interfaces such as titleSeo and width.
 */
package unnamed

interface NewsItem : ScreenInfo, Downloadable {
    data class Impl(
            override val id: Long,
            override val apiId: String,
            override val title: String?,
            val titleSeo: String?,
            override val category: String?,
            val publicationDate: Long,
            val subTitle: String?,
            val hasPictures: Boolean,
            override val hasVideo: Boolean,
            override val hasSlideshow: Boolean,
            val liveInProgress: Boolean,
            override val path: String?,
            override val imageUrl: String?,
            override val imageUrlTemplate: String?,
            override val url: String,
            val width: Int,
            override val height: Int,
            val videoProvider: String,
    ) : NewsItem
}
