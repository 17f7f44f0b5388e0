package unnamed

import com.squareup.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.SlideShow

/**
 * Storage for content by id or link; the save methods write and the observe methods return flows.
 * [MediaDataSourceImpl] keeps it in the app's database.
 */
interface ContentRepository {

    /**
     * Stores an article's media: its slideshow's link and cover, and its video.
     */
    fun saveMedia(articleDetail: ArticleDetail)

    /**
     * The slideshow stored under id [id] (its link is `url`), or null when none is stored.
     */
    fun loadCached(id: String): db_slideshow?

    /**
     * The pictures of slideshow [link] (its id), in order; emits again when they change.
     */
    fun observeSlideShow(link: String): Flow<List<SlideshowItem>>

    /**
     * Stores the pictures of slideshow [link] (its id) as fetched; the pictures it no longer has
     * are removed.
     */
    fun saveSlideShow(link: String, slideShow: SlideShow?)

    /**
     * The stored video of article [link] (its id), at most one row.
     */
    fun fetchStream(
        link: String
    ): Query<Video2>
}
