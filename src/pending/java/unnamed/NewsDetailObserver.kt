package unnamed

import tv.zenbetix.people.ui.news.detail.BaseNewsDetailDataController
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

class NewsDetailObserver(
    controller: NewsDetailDataController,
) : (Models?) -> Unit {
    val controller: BaseNewsDetailDataController = controller

    override fun invoke(models: Models?) {
        // Null emissions are ignored, so the previous adapter and data stay in place.
        if (models != null) {
            controller.adapter = models
            controller.data.submit(models)
        }
    }
}
