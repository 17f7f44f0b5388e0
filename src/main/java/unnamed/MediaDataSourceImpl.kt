package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.SlideShow

/**
 * [ContentRepository] on the app's database: a slideshow's link and cover go into db_slideshow,
 * its pictures into db_slideshow_item and an article's video into video, each written with the
 * tree's upsert pattern (an update guarded by the stored hash, then an insert that a stored row
 * ignores).
 */
class MediaDataSourceImpl(val database: ServiceLocator) : ContentRepository {

    override fun saveMedia(articleDetail: ArticleDetail) {
        database.slideshowQueries.transaction {
            val slideshow = articleDetail.slideshow?.resource
            if (slideshow != null) {
                // The slideshow row keeps the article's title and cover; a missing url is stored
                // empty, as the column is NOT NULL.
                val cover = articleDetail.findCover()
                val hash = slideshow.hashCode()
                database.slideshowQueries.updateHash(hash, hash, slideshow.url ?: "", slideshow.href, slideshow.id)
                database.slideshowQueries.insertSlideshow(
                    cover?.original?.width ?: 0, cover?.original?.height ?: 0, hash, slideshow.id,
                    articleDetail.title, slideshow.url ?: "", slideshow.href, cover?.original?.url, cover?.urlTemplate
                )
            }
            // The video table holds one video per article: the first one. The row's text columns
            // are read back as non-null, so absent values are stored empty.
            val video = articleDetail.medias?.videos?.firstOrNull()
            if (video != null) {
                database.videoQueries.insertVideoNoParent(
                    articleDetail.resource.id, video.title ?: "", video.duration,
                    video.picture?.original?.url ?: "", video.htmlVideo ?: "", video.directUrl ?: "",
                    video.htmlUrl ?: "", video.provider ?: "", video.providerId?.trim()
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadCached(id: String): db_slideshow? =
        database.slideshowQueries.selectFromId(id).executeAsOneOrNull() as db_slideshow?

    override fun observeSlideShow(link: String): Flow<List<SlideshowItem>> =
        database.slideshowItemQueries.getSlideshowItems(link).asFlow().mapToList()

    override fun saveSlideShow(link: String, slideShow: SlideShow?) {
        val images = slideShow?.medias?.imageResources ?: return
        database.slideshowItemQueries.transaction {
            images.forEachIndexed { position, image ->
                val hash = image.hashCode()
                val url = image.original.url
                database.slideshowItemQueries.updateSlideshowItem(
                    image.title, url, image.urlTemplate, image.original.width, image.original.height, hash, url, hash
                )
                database.slideshowItemQueries.insertSlideshowItem(
                    image.title, url, position, image.original.width, image.original.height, image.urlTemplate, link, hash
                )
            }
            // The pictures that the slideshow no longer has go.
            database.slideshowItemQueries.deleteSlideshowItems(link, ArrayList(images.map { it.original.url }))
        }
    }

    override fun fetchStream(link: String): Query<Video2> = database.videoQueries.selectWithNewsId(link)

    /**
     * Whether an article's HTML video embed plays a YouTube video: it holds a youtube.com or
     * youtu.be video address, whose id [extractYoutubeSegment] gives, so the video is stored
     * under the "youtube" provider.
     */
    fun hasYoutubeUrl(html: String): Boolean = YOUTUBE_VIDEO_URL.containsMatchIn(html)

    /**
     * The YouTube video id of an HTML embed: the path segment after `/embed/`, `/v/` or
     * `youtu.be/`, or the `v` parameter of a watch address; null when the embed holds none.
     */
    fun extractYoutubeSegment(html: String): String? = YOUTUBE_VIDEO_URL.find(html)?.groupValues?.get(1)

    private companion object {
        /** A YouTube video address in an embed, the video id as group 1. */
        val YOUTUBE_VIDEO_URL = Regex(
            """(?:youtube(?:-nocookie)?\.com/(?:embed/|v/|watch\?v=)|youtu\.be/)([A-Za-z0-9_-]+)"""
        )
    }
}
