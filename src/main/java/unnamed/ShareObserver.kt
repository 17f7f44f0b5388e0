package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the article's main person, whose row it shows.
 */
class ShareObserver(private val controller: NewsDetailDataController) : Observer<PersonItem?> {

    override fun onChanged(value: PersonItem?) {
        value?.let { (controller.data as NewsDetailCallbacks).setSelectedPeople(it) }
    }
}
