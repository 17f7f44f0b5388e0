package tv.zenbetix.people.ui.news.detail

import android.os.Bundle
import android.view.View
import unnamed.AdsController
import unnamed.AnalyticsInitializer
import unnamed.AppPreferences
import unnamed.BooleanSource
import unnamed.DiComponent
import unnamed.ItemsSource
import unnamed.LoadCallbacks
import unnamed.NavigableView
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

}
