package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * Hands the article detail screen each state of its article, as the detail view model loads it
 * from the database: the controller keeps it (its config) and the screen binds it and stops its
 * loading indicator.
 */
class NewsStateObserver(private val controller: NewsDetailDataController) : Observer<ArticleWrapper?> {

    override fun onChanged(value: ArticleWrapper?) {
        controller.article = value
        val screen = controller.data
        (screen as NewsDetailCallbacks).bindArticle(value)
        (screen as LoadingView).setLoading(false, false)
    }
}
