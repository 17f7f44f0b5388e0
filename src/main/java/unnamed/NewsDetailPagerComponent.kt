package unnamed

import tv.zenbetix.people.ui.news.pager.NewsDetailPagerDataController

/** The article pager's component: it builds the pager's data controller. */
interface NewsDetailPagerComponent {
    fun create(): NewsDetailPagerDataController
}
