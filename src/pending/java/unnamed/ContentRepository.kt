package unnamed

import tv.zenbetix.people.data.network.pojo.Cover
import tv.zenbetix.people.data.network.pojo.Resource
import tv.zenbetix.people.data.network.pojo.SlideShow

/**
 * Storage for content by id or link; the save methods write and the observe methods return flows.
 */
interface ContentRepository {

    fun find(id: String): Any?

    fun saveCover(id: String, cover: Cover?, resource: Resource?)

    fun saveList(id: String, items: List<*>?)

    fun saveListAt(id: String, items: List<*>?, time: Long): SaveOperation

    fun observeById(id: String): NewsPagingFlow

    fun observeSlideShow(link: String): MappedFlow<SerialMarshaller2?>

    fun observeByLongId(id: Long): NewsPagingFlow

    fun saveSlideShow(link: String, slideShow: SlideShow?)

    fun fetchStream(
        link: String
    ): ContentStream<Video2>

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun exists(id: String): Boolean
}
