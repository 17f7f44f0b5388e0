package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the people of its article (the row of people bulbs); the
 * controller keeps them as its entries.
 */
class ArticlePeopleObserver(private val controller: NewsDetailDataController) : Observer<List<PersonInfo>?> {

    override fun onChanged(value: List<PersonInfo>?) {
        controller.peoples = value
        (controller.data as NewsDetailCallbacks).setAssociatedPeoples(value)
    }
}
