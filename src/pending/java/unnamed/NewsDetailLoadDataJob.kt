package unnamed

import tv.zenbetix.people.ui.news.pager.NewsDetailPagerDataController

class NewsDetailLoadDataJob(private val controller: NewsDetailPagerDataController) {

    /**
     * Picks the data stream from controller.type, then shows each emitted item list and reapplies
     * the page index.
     */
    suspend fun loadData() {

        // Unknown or missing types fall back to the default flow
        val observable: k71 =
                when (controller.type) {
                    "menu" -> controller.dataSource.observeArticle(
                            controller.menuId)
                    "search" -> controller.dataSource.observeLatest()
                    "tag_news" -> controller.tag?.let {
                        // Used only with a non-null tag; a missing tag falls back to k55.f like an
                        // unknown type.
                        controller.dataSource.observeSection(it)
                    } ?: k55.f
                    "associated_news" -> controller.article?.let {
                        controller.dataSource.observeCategory(it)
                    } ?: k55.f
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
                        } ?: k55.f
                    }
                    "my_star" -> controller.dataSource.observeFavorites()
                    else -> {
                        k55.f
                    }
                }
        k55.y(p71(observable)) { items ->
            controller.data.showItems(items)
            // Runs after showItems on every emission, so the page index is reapplied to the new
            // items.
            controller.data.onPageSelected(controller.pageIndex)
        }

    }

}
