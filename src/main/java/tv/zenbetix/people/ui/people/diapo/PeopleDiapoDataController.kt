/*
 * Wires a person slideshow screen to its view model. The news stream feeds SlideshowObserver and
 * the person stream feeds ItemObserver; both are bound to the controller's lifecycle owner. It
 * also records whether a saved-state bundle was supplied.
 */
package tv.zenbetix.people.ui.people.diapo

import android.os.Bundle
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.ItemObserver
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsDetailView
import unnamed.PersonDetailViewModel as PeopleDiapoViewModel
import unnamed.SlideshowObserver

class PeopleDiapoDataController(views: NavigableView,
                                savedInstanceState: Bundle?,
                                viewModelFactory: MapFactory,
                                var contentId: String?,
                                viewPresenter: NewsDetailView)
    : DataController<NewsDetailView>(views, viewPresenter) {
    /**
     * Only the presence of the bundle is kept, not its contents.
     */
    val hasSavedState = savedInstanceState != null

    init {
        val newsController = getViewModelProvider(viewModelFactory).get(PeopleDiapoViewModel::class.java)
        newsController.news.observe(lifecycleOwner,
            SlideshowObserver(viewPresenter, this))
        newsController.person.observe(lifecycleOwner, ItemObserver(viewPresenter))
    }

}
