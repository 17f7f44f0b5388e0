/*
 * Hands a picture list to the news detail screen by casting the controller's data to
 * NewsDetailCallbacks and the list to List<NewsItem2>.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailDataController
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

class SetPicturesLambda(controller: NewsDetailDataController) : Lambda<Unit>(1), Function1<List<*>, Unit> {
    val controller: BaseNewsDetailDataController = controller

    /**
     * A data object of another type throws ClassCastException here.
     */
    override fun invoke(pictures: List<*>) {
        (controller.data as NewsDetailCallbacks).setPictures(pictures as List<NewsItem2>)
    }
}
