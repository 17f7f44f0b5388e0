/*
 * Connects NewsOfTagListViewModel to the tag list screen. On creation it shows the tag as the
 * title and observes the view model's news, loading data and selected index, pushing each one to
 * the screen. The presenter methods only forward selection, reset and paging to the view model.
 * Every callback assumes the nullable screen is present when it fires.
 */
package tv.zenbetix.people.ui.tag

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdsController
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsOfTagListPresenter
import unnamed.NewsOfTagListScreen
import unnamed.NewsOfTagListViewModel
import unnamed.toLiveData

class NewsOfTagListDataController(
    navigable: NavigableView,
    viewModelFactory: MapFactory,
    override val tag: String,
    screen: NewsOfTagListScreen?,
    override val advertProvider: AdsController
) :
    DataController<NewsOfTagListScreen?>(navigable, screen), NewsOfTagListPresenter {
    val viewModel: NewsOfTagListViewModel =
        viewModelProvider(viewModelFactory).get(NewsOfTagListViewModel::class.java)

    override fun shouldShowAds(): Boolean {
        return super.shouldShowAds()
    }

    init {
        // The tag gets a "#" prefix, so "music" is shown as "#music".
        data!!.showTitle("#$tag")
        viewModel.tagNewsOwner.toLiveData()
            .observe(lifecycleOwner) { data!!.showNews(it) }
        viewModel.data.toLiveData()
            .observe(lifecycleOwner) { data!!.setLoading(it, viewModel.pageError.value) }
        // Observe current news selected
        viewModel.selectedIndex.toLiveData()
            .observe(lifecycleOwner) { position ->
                val item = position?.let { viewModel.news.value.getOrNull(it) }
                if (item != null) {
                    // Handled once, so that a configuration change doesn't open it again.
                    viewModel.selectedIndex.value = null
                    data!!.openNews(position, item)
                }
            }
    }

    /**
     * Select a news at a position
     * @param position Position selected
     */
    override fun selectPosition(position: Int) {
        viewModel.update(position, false)
    }

    /**
     * Reset position to 0
     */
    override fun reset() {
        // Differs from selectPosition(0) only in the flag passed to update.
        viewModel.update(0, true)
    }

    override fun loadPage(page: Int) {
        // Paging always passes false to the view model.
        viewModel.loadPage(page, false)
    }
}
