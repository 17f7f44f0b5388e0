/*
 * Drives people search. Text typed into a SearchView is debounced and passed to a
 * PeoplePagingSource view model as its filter. Two lifecycle-bound observers hand the view model's
 * data and state back to this controller. The controller starts with an empty filter.
 * setSearchView can be called again: the earlier subscription's tracked disposable is removed
 * before a new one is made.
 */
package tv.zenbetix.people.ui.people.search

import androidx.appcompat.widget.SearchView
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AppLog
import unnamed.AppSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PeoplePagingSource
import unnamed.SearchPeopleDataObserver
import unnamed.SearchPeopleStateHandler
import unnamed.SearchPeopleView
import unnamed.SearchViewContract
import unnamed.SearchViewTextObservable
import unnamed.toLiveData
import java.util.concurrent.TimeUnit

class SearchPeopleDataController(
  navigableView: NavigableView,
  view: SearchPeopleView,
  factory: MapFactory,
  private val appSchedulers: AppSchedulers
) : DataController<SearchPeopleView>(navigableView, view), SearchViewContract {

  private val viewModel = viewModelProvider(factory).get(PeoplePagingSource::class.java)
  private var searchDisposable: Disposable? = null

  init {
    AppLog.forest.tag("SearchPeopleDataControl")
    // Runs before the observers are attached, and the empty query (length 0, which is 2 or less)
    // makes the empty view visible from the start.
    applyFilter("")
    viewModel.data.toLiveData().observe(
      lifecycleOwner,
      SearchPeopleStateHandler(this)::invoke
    )
    viewModel.stateLiveData.observe(lifecycleOwner, SearchPeopleDataObserver(this)::invoke)
  }

  override val query: String
    get() = viewModel.query.orEmpty()

  override fun setSearchView(view: SearchView) {
    // Removes the disposable of a previous SearchView subscription, so repeated calls do not keep
    // the old one tracked.
    searchDisposable?.let { disposables.remove(it) }
    val textChanges = SearchViewTextObservable(view)
      .debounce(SEARCH_DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS, appSchedulers.computation)
      .observeOn(appSchedulers.mainThread)
    val observer = LambdaObserver(
      Consumer<CharSequence> { applyFilter(it) },
      Consumer<Throwable>(SearchErrorLogger::invoke),
      Functions.EMPTY_ACTION,
      Functions.emptyConsumer()
    )
    textChanges.subscribe(observer)
    // Kept so that the next setSearchView call can remove exactly this subscription.
    searchDisposable = observer.trackDisposable()
  }

  fun applyFilter(query: CharSequence) {
    AppLog.forest.logDebug("newFilter: search =>%s", query)

    viewModel.filter(query.toString())
    // The empty view shows for queries of up to two characters, so "ab" shows it and "abc" hides
    // it.
    data.setEmptyVisible(query.length <= 2)
  }

  override fun loadPage(page: Int) {
    viewModel.fetchPage(page, false)
  }

  private companion object {
    /** How long the typed text must stay unchanged before it is searched. */
    const val SEARCH_DEBOUNCE_MILLISECONDS = 300L
  }
}
