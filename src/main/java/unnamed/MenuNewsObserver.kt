package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Gives the article detail screen the colour of the menu section its article comes from (a
 * section's colour is its [SectionItem.position], as for the pager).
 */
class MenuNewsObserver(private val controller: NewsDetailDataController) : Observer<SectionItem> {

    override fun onChanged(value: SectionItem) {
        (controller.data as NewsDetailCallbacks).setProgressTint(value.position)
    }
}
