/*
 * Observes a nullable ArticleWrapper. A non-null value is stored on the controller, then bound
 * through the controller's data cast to NewsDetailCallbacks; null is ignored.
 */
package unnamed

import tv.zenbetix.people.ui.news.detail.BaseNewsDetailDataController
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController
import unnamed.ArticleWrapper as Models

class NewsDetailObserver(
    controller: NewsDetailDataController,
) : (Models?) -> Unit {
    val controller: BaseNewsDetailDataController = controller

    override fun invoke(models: Models?) {
        if (models != null) {
            controller.models = models
            (controller.data as NewsDetailCallbacks).bindArticle(models)
        }
    }
}
