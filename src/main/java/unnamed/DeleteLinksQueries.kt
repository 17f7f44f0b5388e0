package unnamed

import com.squareup.sqldelight.Query

/**
 * Gives the listener list to notify after slideshow links are deleted: the news query that lists
 * the slideshows associated through db_slideshow_link.
 */
class DeleteLinksQueries(private val dao: SlideshowLinkDao) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = dao.database.newsQueries.associatedSlideshowListeners
}
