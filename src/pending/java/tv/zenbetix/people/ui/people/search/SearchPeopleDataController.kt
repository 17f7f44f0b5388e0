package tv.zenbetix.people.ui.people.search

import androidx.appcompat.widget.SearchView
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AppLogger
import unnamed.AppSchedulers
import unnamed.CommonExtensions
import unnamed.Consumer
import unnamed.Disposable
import unnamed.LambdaObserver
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PeoplePagingSource
import unnamed.SearchPeopleDataObserver
import unnamed.SearchPeopleStateHandler
import unnamed.SearchPeopleView
import unnamed.SearchViewContract
import unnamed.SearchViewTextObservable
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
    AppLogger.tag("SearchPeopleDataControl")
    // Runs before the observers are attached. The empty query shows the empty view, because length
    // 0 is at most 2.
    applyFilter("")
    viewModel.queryFlow.observe(
      viewLifecycleOwner,
      SearchPeopleStateHandler(this)::invoke
    )
    CommonExtensions.asLiveData(viewModel.data).observe(viewLifecycleOwner, SearchPeopleDataObserver(this)::invoke)
  }

  override val query: String
    get() = viewModel.query

  override fun setSearchView(view: SearchView) {
    // The previous subscription is dropped from disposables first, so at most one SearchView
    // subscription is tracked here.
    searchDisposable?.let { disposables.remove(it) }
    // Debounced on the computation scheduler, then moved to main, because applyFilter updates the
    // view.
    val textChanges = SearchViewTextObservable(view)
      .debounce(TimeUnit.MILLISECONDS, appSchedulers.computation)
      .observeOn(appSchedulers.main)
    val observer = LambdaObserver(
      Consumer<CharSequence> { applyFilter(it) },
      Consumer<Throwable>(SearchErrorLogger::invoke)
    )
    textChanges.subscribe(observer)
    searchDisposable = addDisposable(observer)
  }

  fun applyFilter(query: CharSequence) {
    AppLogger.debug("newFilter: search =>%s", query)

    viewModel.filter(query.toString())
    // The filter is applied at any length, but the empty view shows for queries of 2 characters or
    // fewer: "ab" shows it, "abc" hides it.
    view.setEmptyVisible(query.length <= 2)
  }

  override fun loadPage(page: Int) {
    viewModel.fetchPage(page, false)
  }
}
