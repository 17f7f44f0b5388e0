/*
 * Fetches paged news through a NewsPagedSource view model and passes both its news items and its
 * data stream back to this controller. It does so through two observers bound to the lifecycle
 * owner. Only a fresh start requests the first page. After a state restore, no page is fetched
 * here.
 */
package tv.zenbetix.people.ui.people.news

import android.os.Bundle
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import androidx.lifecycle.asLiveData
import unnamed.ItemView
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsDataController
import unnamed.NewsDataObserver
import unnamed.NewsItemsObserver
import unnamed.NewsPagedSource

class PeopleNewsListDataController(
  navigableView: NavigableView,
  view: ItemView,
  factory: MapFactory,
  override val advertProvider: AdvertProvider,
) : DataController<ItemView>(navigableView, view), NewsDataController {
  private val viewModel = viewModelProvider(factory).get(NewsPagedSource::class.java)

  init {
    // Both observers are attached at construction, so they are in place before any loadPage call
    // made through this controller.
    viewModel.newsItems.observe(lifecycleOwner, NewsItemsObserver(this)::invoke)
    viewModel.data.asLiveData().observe(lifecycleOwner, NewsDataObserver(this)::invoke)
  }

  override fun loadPage(page: Int) {
    viewModel.fetchPage(page, false)
  }

  override fun onRestoreState(savedInstanceState: Bundle?) {
    // A null bundle means there is no saved state, so page 0 is requested; with saved state
    // nothing is fetched.
    if (savedInstanceState == null) {
      loadPage(0)
    }
  }
}
