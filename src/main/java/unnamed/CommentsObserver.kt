package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the photos of the article's main person (the strip of the main
 * person's row).
 */
class CommentsObserver(private val controller: NewsDetailDataController) : Observer<List<NewsItem2>?> {

    override fun onChanged(value: List<NewsItem2>?) {
        (controller.data as NewsDetailCallbacks).setPictures(value.orEmpty())
    }
}
