package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the flag that makes its people row shake once (the hint that
 * the row opens the article's people).
 */
class BookmarkObserver(private val controller: NewsDetailDataController) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        (controller.data as NewsDetailCallbacks).setDetailFlag(value == true)
    }
}
