/*
 * Ties an ArticleDetailViewModel, taken from the activity's ViewModelProvider with the given
 * factory, to the slideshow view. Loading, news, error, list-state and related-slideshow LiveData
 * are each observed for the activity's lifetime through observer objects tagged 0 or 1. The
 * slideshow load starts once, during construction.
 */
package tv.zenbetix.people.ui.slideshow

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import unnamed.AppLog
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.ArticleDetailViewModel
import unnamed.ControllerObserver
import unnamed.NavigableView
import unnamed.SlideshowDataObserver
import unnamed.SlideshowEventObserver
import unnamed.SlideshowView
import unnamed.MapFactory

class SlideShowDataController(parent: NavigableView, factory: MapFactory, slideshowView: SlideshowView,
        slideshowIndex: Int)

    : DataController<SlideshowView>(parent, slideshowView) {

    var startPosition: Int = 0

    init {
        this.startPosition = slideshowIndex

        val viewModel = ViewModelProvider(activity, factory)[ArticleDetailViewModel::class.java]
        AppLog.forest.tag(TAG)

        // distinctUntilChanged keeps repeated equal loading or error values from notifying the
        // view again.
        viewModel.loading.distinctUntilChanged().observe(activity, ControllerObserver(this, 1))
        viewModel.newsFlow.observe(activity, SlideshowDataObserver(this, 1))
        viewModel.errorMessage.distinctUntilChanged().observe(activity, SlideshowEventObserver(this, 1))

        viewModel.newsListState.observe(activity, SlideshowDataObserver(this, 0))
        // Started after the list-state observer is registered, but before related slideshows are
        // observed.
        viewModel.loadSlideshow()
        viewModel.associatedSlideshows.observe(activity, SlideshowEventObserver(this, 0))
    }

    companion object {
        private const val TAG = "SlideShowDataController"
    }
}
