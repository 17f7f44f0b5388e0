package unnamed

class SlideshowLinkDao(
	private val database: NewsDatabase,
	private val driver: g04
) : ob4(driver) {

    /**
     * Deletes this slideshow's links whose target is not in associatedIds. The placeholder list is
     * sized to the list.
     */
    fun deleteAssociatedLinks(news_with_slideshow_id: String, associatedIds: ArrayList<String>) {
        driver.y(
            null,
            "DELETE FROM db_slideshow_link WHERE news_with_slideshow_id = ? AND associated_news_with_slideshow_id NOT IN ${
                ob4.q(associatedIds.size)
            }",
            StatementBinder5(news_with_slideshow_id, associatedIds)
        )
        r(-1416110672, DeleteLinksQueries(this))
    }

    /**
     * OR IGNORE skips rows that would break a constraint instead of failing the insert.
     */
    fun insertLink(news_with_slideshow_id: String, associated_news_with_slideshow_id: String) {
        // The same id is passed to y and r, tying both to this statement.
        driver.y(
            1201604792,
            "INSERT OR IGNORE INTO db_slideshow_link(news_with_slideshow_id, associated_news_with_slideshow_id) VALUES (?,?)",
            LinkInsertBinding(news_with_slideshow_id, associated_news_with_slideshow_id)
        )
        r(1201604792) { database.peopleDao.queries }
    }
}
