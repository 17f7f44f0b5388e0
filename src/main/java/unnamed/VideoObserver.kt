package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen the article's video once it is known.
 */
class VideoObserver(private val controller: NewsDetailDataController) : Observer<Video2?> {

    override fun onChanged(value: Video2?) {
        value?.let { (controller.data as NewsDetailCallbacks).setVideo(it) }
    }
}
