package unnamed

import tv.zenbetix.people.ui.people.news.PeopleNewsListDataController

/**
 * Shows each stored list of the star's articles on the news tab.
 */
class NewsItemsObserver(
    private val controller: PeopleNewsListDataController
) : (List<NewsItem2>) -> Unit {
    override fun invoke(news: List<NewsItem2>) {
        controller.data.showNews(news)
    }
}
