package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerDataController

/**
 * The article pager's data loading, started by its data controller: it shows the articles of the
 * list the pager came from as they change in the database. [completion] is the coroutine's
 * continuation slot of the launch form, unused.
 */
class NewsDetailLoadDataJob(
        private val controller: NewsDetailPagerDataController,
        @Suppress("UNUSED_PARAMETER") completion: Any?
) : SuspendBlock {

    override suspend fun invoke() = loadData()

    /**
     * Picks the data stream from controller.type, then shows each emitted item list and reapplies
     * the page index.
     */
    suspend fun loadData() {

        // Unknown or missing types fall back to the default flow
        val observable: Flow<List<NewsItem2>> =
                when (controller.type) {
                    "menu" -> controller.dataSource.observeArticle(
                            controller.menuId)
                    "search" -> controller.dataSource.observeLatest()
                    "tag_news" -> controller.tag?.let {
                        // Used only with a non-null tag; a missing tag falls back to emptyFlow() like an
                        // unknown type.
                        controller.dataSource.observeSection(it)
                    } ?: emptyFlow()
                    "associated_news" -> controller.article?.let {
                        controller.dataSource.observeCategory(it)
                    } ?: emptyFlow()
                    "people" ->{
                        controller.people?.let {
                            // video is checked before slideshow, so when both are set the video
                            // stream wins.
                            if (controller.video) {
                                controller.dataSource.observeTag(it)
                            } else if (controller.slideshow) {
                                controller.dataSource.observeAuthor(it)
                            } else {
                                controller.dataSource.observeByKeyAndCount(it, null)
                            }
                        } ?: emptyFlow()
                    }
                    "my_star" -> controller.dataSource.observeFavorites()
                    else -> {
                        emptyFlow()
                    }
                }
        observable.collect { items ->
            controller.data.showItems(items)
            // Runs after showItems on every emission, so the page index is reapplied to the new
            // items.
            controller.data.onPageSelected(controller.pageIndex)
        }

    }

}
