package tv.zenbetix.people.ui.news.search

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.AppSchedulers
import unnamed.Cancellable
import unnamed.Dismissible2
import unnamed.LambdaObserver
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsListObserver
import unnamed.NewsPagingSource
import unnamed.Observer2
import unnamed.PeopleListView
import unnamed.SearchResultHandler
import unnamed.asLiveData

/**
 * This component provides search results
 * and follows the **Model View Presenter** pattern (backed by Android Architecture Components).
 */
class SearchNewsDataController(
    navigableView: NavigableView,
    advertProvider: AdvertProvider,
    val appSchedulers: AppSchedulers,
    mapFactory: MapFactory,
    view: PeopleListView,
) : DataController<PeopleListView>(navigableView, view),
    Dismissible2 {

    /**
     * Holds the running query-text subscription. The holder removes it from the tracked
     * disposables before subscribing again.
     */
    var disposable: Cancellable? = null

    override val state: AdvertProvider = advertProvider

    val viewModel: NewsPagingSource = viewModelProvider(mapFactory).get(NewsPagingSource::class.java)

    init {
        // Both observers are tied to viewLifecycleOwner, so LiveData stops delivering once that
        // lifecycle is destroyed.
        viewModel.newsLiveData.observe(viewLifecycleOwner, LambdaObserver(9, NewsListObserver(this)))
        viewModel.data.asLiveData().observe(viewLifecycleOwner, Observer2(11, SearchResultHandler(this)))
    }

    override val isLoaded: Boolean
        get() {
            throw NullPointerException()
        }
}
