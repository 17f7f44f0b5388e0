/*
 * Links the news paging view model to the list view. The view model is obtained through a provider
 * built from the given map factory. Its news stream is pushed to showPeople, and its loading
 * stream to the loading setters, for as long as the lifecycle owner is active. The ads provider is
 * exposed as state.
 */
package tv.zenbetix.people.ui.news.search

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.AppSchedulers
import unnamed.Dismissible2
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsPagingSource
import unnamed.PeopleListView
import unnamed.toLiveData
import io.reactivex.disposables.Disposable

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
     * Holds the search text subscription. The view holder stores it here and removes it from the
     * disposables the next time it sets up the search view.
     */
    var disposable: Disposable? = null

    override val state: AdvertProvider = advertProvider

    val viewModel: NewsPagingSource = viewModelProvider(mapFactory).get(NewsPagingSource::class.java)

    init {
        viewModel.newsFlow.toLiveData().observe(lifecycleOwner) { data.showPeople(it) }
        // pageError is read at the moment each loading value arrives and is not observed itself. A
        // change to the error alone does not update the view.
        viewModel.data.toLiveData().observe(lifecycleOwner) {
            data.setLoadingState(it)
            data.setLoading(it, viewModel.pageError.value)
        }
    }

    override val isLoaded: Boolean
        get() {
            throw NullPointerException()
        }
}
