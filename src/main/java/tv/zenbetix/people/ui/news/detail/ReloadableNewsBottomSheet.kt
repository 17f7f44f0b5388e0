package tv.zenbetix.people.ui.news.detail

import android.os.Bundle
import android.view.View
import unnamed.AdsController
import unnamed.AnalyticsInitializer
import unnamed.AppPreferences
import unnamed.BooleanSource
import unnamed.ComponentHolder
import unnamed.DiComponent
import unnamed.ItemsSource
import unnamed.LoadCallbacks
import unnamed.NavigableView
import unnamed.NewsDetailModule
import unnamed.RemoteConfig

/**
 * The base gets placeholder values (id -1, empty source id). The real source id and controller
 * come from newsId2 and dataController, assigned after construction.
 */
class ReloadableNewsBottomSheet(
        newsView: View?,
        hostParams: NavigableView?,
        savedInstanceState: Bundle?,
        advertProvider: AdsController,
        remoteConfig: RemoteConfig,
        analyticsController: AnalyticsInitializer,
        trackingConfig: BooleanSource,
        preferenceController: AppPreferences,
        loadCallbacks: LoadCallbacks?
) : NewsBottomSheet(
        newsView!!, hostParams!!, savedInstanceState, advertProvider, remoteConfig, analyticsController,
        trackingConfig, preferenceController, false, -1, "", false, null, loadCallbacks
) {

    /**
     * Null until assigned; getData2() and getController() both return it.
     */
    var dataController: ItemsSource? = null
    var newsId2: String = ""

    override val data2: ItemsSource?
        get() = dataController

    override val sourceId: String
        get() = newsId2

    override fun getController(): ItemsSource? {
        return dataController
    }

    /**
     * Shows the article whose api id is [newsId] (the picture on screen in the person's
     * slideshow): the first call builds the sheet's data controller for it, later calls point
     * the same controller's view model at the new article. A null, empty or unchanged id loads
     * nothing.
     */
    fun loadNews(newsId: String?) {
        if (newsId.isNullOrEmpty() || newsId == newsId2) {
            return
        }
        newsId2 = newsId
        val controller = dataController
        if (controller is BaseNewsDetailDataController) {
            controller.viewModel.updateQuery(newsId, false)
        } else {
            dataController = ComponentHolder.from(context).dataBuilder()
                .module(NewsDetailModule(host, this, this, this.newsId, newsId, false))
                .build()
                .create()
        }
    }
}
