package unnamed

import androidx.paging.PagedList
import tv.zenbetix.people.ui.mystar.news.MyStarNewsDataController

/**
 * Hands the my stars news tab each new paged list of the followed stars' articles.
 */
class DataObserver(private val controller: MyStarNewsDataController) : (PagedList<NewsItem2>) -> Unit {

    override fun invoke(news: PagedList<NewsItem2>) {
        controller.data.submitList(news)
    }
}
