package tv.zenbetix.people.ui.tag

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdsController
import unnamed.LiveDataHelper
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsOfTagListPresenter
import unnamed.NewsOfTagListResultHandler
import unnamed.NewsOfTagListScreen
import unnamed.NewsOfTagListViewModel
import unnamed.StatusObserver
import unnamed.TagListObserver
import unnamed.ValueObserver

/**
 * Shows the news list for one tag and forwards position changes to the view model.
 */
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
        // The screen must be non-null here despite its nullable type. A tag "foo" is shown as
        // "#foo".
        data!!.displayTitle("#$tag")
        LiveDataHelper.from(viewModel.tagNewsOwner)
            .observe(lifecycleOwner, ValueObserver(14, NewsOfTagListResultHandler(this)))
        // Observe current news selected
        LiveDataHelper.from(viewModel.selectedIndex)
            .observe(lifecycleOwner, StatusObserver(14, TagListObserver(this)))
    }

    /**
     * Select a news at a position
     * @param position Position selected
     */
    override fun selectPosition(position: Int) {
        // false marks a user selection; reset() passes true along with position 0.
        viewModel.update(position, false)
    }

    /**
     * Reset position to 0
     */
    override fun reset() {
        viewModel.update(0, true)
    }
}
