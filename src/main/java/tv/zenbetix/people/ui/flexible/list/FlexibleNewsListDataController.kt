/*
 * Data controller for the flexible news list; it gets its NewsListViewModel from the given
 * factory. In the constructor, it observes the view model's news flow and data as LiveData bound
 * to lifecycleOwner. Each item list goes to showItems, and each data value is passed as the
 * loading flag together with the current pageError. The ad state is the advertProvider, which the
 * screen checks through canShowAds.
 */
package tv.zenbetix.people.ui.flexible.list

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.Dismissible2
import unnamed.ItemsView
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsListViewModel
import unnamed.RemoteConfig
import unnamed.toLiveData

class FlexibleNewsListDataController(fp: NavigableView,
                                     iFlexibleNewsListViewPresenter: ItemsView,
                                     factory: MapFactory,
                                     private val advertProvider: AdvertProvider,
                                     remoteConfig: RemoteConfig,
                                     ads: Boolean,
                                     val keywords: List<String>?) : DataController<ItemsView>(fp, iFlexibleNewsListViewPresenter), Dismissible2 {

    val viewModel: NewsListViewModel = viewModelProvider(factory).get(NewsListViewModel::class.java)

    /**
     * Both conditions are required: ads = true with remote config disabled gives false.
     */
    val adsEnabled = ads && remoteConfig.isAdsEnabled()

    init {
        viewModel.newsFlow.toLiveData()
                .observe(lifecycleOwner) { data.showItems(it) }

        viewModel.data.toLiveData()
                .observe(lifecycleOwner) {
                    // The emitted value is the loading flag; it goes to the adapter and scroll
                    // listener first, then to the progress and empty-text update.
                    data.setLoadingState(it)
                    data.setLoading(it, viewModel.pageError.value)
                }
    }

    override val isLoaded: Boolean get() = throw NullPointerException()

    override val state get() = advertProvider
}
