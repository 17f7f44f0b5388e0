package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the articles related to its article (the associated articles
 * under it).
 */
class RelatedObserver(private val controller: NewsDetailDataController) : Observer<List<NewsItem2>?> {

    override fun onChanged(value: List<NewsItem2>?) {
        (controller.data as NewsDetailCallbacks).setGalleryPictures(value)
    }
}
