/*
 * Shows a slideshow as a ViewPager2 of pictures with a title overlay and a news bottom sheet for
 * the article. The data controller pushes data through the SlideshowView methods; related
 * slideshows, when present, occupy an extra last page of the adapter. pendingPageIndex carries a
 * restored page until enough items exist to scroll there, then becomes -1 so it is applied once.
 * The inner PageChangeListener updates the "n sur total" counter, the slide title and the
 * analytics event on each page change. Saved state holds the current page and whether the info
 * overlay is hidden.
 */
package tv.zenbetix.people.ui.slideshow

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import tv.zenbetix.people.ui.base.screen.TrackedScreenViewHolder
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet
import unnamed.AnalyticsInitializer
import unnamed.AssociatedSlideshow
import unnamed.DeeplinkBuilder
import unnamed.ComponentHolder
import unnamed.ContextTitleProvider
import unnamed.Dismissible
import unnamed.Downloadable
import unnamed.LoadCallbacks
import unnamed.NavigableView
import unnamed.PictureAdapter
import unnamed.ReminderState
import unnamed.ScreenViewState
import unnamed.SlideshowItem
import unnamed.SlideshowUiComponent
import unnamed.SlideshowView
import unnamed.UpdateListener
import unnamed.ZoomPageTransformer
import unnamed.hide
import unnamed.show

class SlideshowScreen(view: View, savedInstanceState: Bundle?, parent: NavigableView,
        postId: String?, private val uiComponent: SlideshowUiComponent,
        override val analyticsController: AnalyticsInitializer)

    : TrackedScreenViewHolder<SlideShowDataController>(view, parent),
        SlideshowView, UpdateListener, Dismissible, LoadCallbacks {

    override val bottomSheet: NewsBottomSheet

    /**
     * Each !! makes construction fail if the layout lacks that view.
     */
    private val pager = view.findViewById<ViewPager2>(R.id.slideshow_pager)!!
    private val progressBar = view.findViewById<ContentLoadingProgressBar>(R.id.progress_operation_indicator)!!
    private val rootContainer = view.findViewById<CoordinatorLayout>(R.id.root_container)!!
    private val titleView = view.findViewById<TextView>(android.R.id.title)!!
    private val slideshowTitleView = view.findViewById<TextView>(R.id.slideshow_title)!!

    private val adapter = PictureAdapter(context, this, this)
    /**
     * Runs during construction; uiComponent is a constructor property, so it is already set here.
     */
    private val dataController = getDataPresenter()

    private val pageListener = PageChangeListener(analyticsController)

    /**
     * 0 means the first page still needs its selection event, a positive value is a page still to
     * scroll to, and -1 means already applied.
     */
    private var pendingPageIndex: Int = 0

    private var contextTitle: ContextTitleProvider? = null
    private var downloadable: Downloadable? = null

    init {
        // Side pages shrink to 0.7 scale while swiping; two pages on each side stay built.
        pager.setPageTransformer(ZoomPageTransformer().also { it.minScale = 0.7f })
        pager.registerOnPageChangeCallback(pageListener)
        pager.offscreenPageLimit = 2
        pager.adapter = adapter

        bottomSheet = ComponentHolder.from(context).newsDetailComponentBuilder()
                .apply { module = ScreenViewState(view.findViewById(R.id.newsDetailBottomSheet)!!, parent, savedInstanceState,
                        2L, postId, false, null, true, this@SlideshowScreen) }
                .build().bottomSheet()

        // If the overlay was hidden when saved, it is hidden again at construction.
        savedInstanceState?.let {
            pendingPageIndex = it.getInt(EXTRA_PAGE_INDEX, DEFAULT_INDEX)
            if (it.getBoolean(EXTRA_INFO_HIDDEN)) {
                toggleInfoVisibility()
            }
        }
    }

    override fun dismiss() {
        toggleInfoVisibility()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        bottomSheet.restoreAdapterState(savedInstanceState)

        // A missing bundle or key falls back to the first page.
        pendingPageIndex = savedInstanceState?.getInt(EXTRA_PAGE_INDEX, DEFAULT_INDEX) ?: DEFAULT_INDEX
        if (savedInstanceState?.getBoolean(EXTRA_INFO_HIDDEN) == true) {
            toggleInfoVisibility()
        }
    }

    override fun onSheetCollapsed() {}

    override fun setAssociatedSlideshows(associatedSlideshows: List<AssociatedSlideshow>) {
        adapter.setAssociated(associatedSlideshows)
        // The related page can make a pending index reachable. With 3 images and a pending index
        // of 3, setMediaImages cannot scroll, because size 3 is not greater than 3. Here itemCount
        // becomes 4, so the pager moves to page 3.
        if (pendingPageIndex > 0 && adapter.itemCount > pendingPageIndex) {
            scrollToPage(pendingPageIndex)
            pendingPageIndex = -1
        }
    }

    override fun onSheetExpanded() {
        analyticsController.trackEvent("article", "tap", "show-article")
    }

    override fun onUpdate(event: AssociatedSlideshow) {
        analyticsController.trackEvent("article-related", "tap", "slideshow")
        DeeplinkBuilder.openUrl(context, event.url)
        // Opening a related slideshow also finishes this activity.
        activity.finish()
    }

    override fun setLoading(loading: Boolean, remainInteractive: Boolean) {
        if (loading) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    override fun setMediaImages(mediaImages: List<SlideshowItem>) {
        adapter.submitList(mediaImages)
        // With a pending index of 3 and 10 images, the pager jumps to page 3 without animation and
        // the index is consumed.
        if (pendingPageIndex > 0 && mediaImages.size > pendingPageIndex) {
            scrollToPage(pendingPageIndex)
            pendingPageIndex = -1
            bottomSheet.showArticleButton.show()
            bottomSheet.sheetBehavior.isHideable = false
        } else {
            // Page 0 needs no scroll, so the listener is called directly to fill in the counter,
            // the title and the event.
            if (pendingPageIndex == 0) {
                pageListener.onPageSelected(0)
                pendingPageIndex = -1
            }
            // Both branches show the article button and stop the sheet from being hidden.
            bottomSheet.showArticleButton.show()
            bottomSheet.sheetBehavior.isHideable = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        bottomSheet.onConfigurationChanged(newConfig)
        if (adapter.itemCount > 0) {
            // The pager's first child is taken as its inner RecyclerView and moved back to the
            // last selected page.
            val view = pager.getChildAt(0)
            if (view is RecyclerView) {
                view.scrollToPosition(pageListener.currentPage)
            }
        }
    }

    override fun scrollToPage(pageIndex: Int) {
        // Index 0 or below leaves the pager where it is.
        if (pageIndex > 0) {
            pager.setCurrentItem(pageIndex, false)
        }
    }

    override fun dispose() {
        super.dispose()
        bottomSheet.dispose()
    }

    override val data2: SlideShowDataController
        get() = dataController

    override fun onSaveInstanceState(saveState: Bundle?) {
        // The qualified super picks TrackedScreenViewHolder's implementation among the inherited
        // ones.
        super<TrackedScreenViewHolder>.onSaveInstanceState(saveState)

        bottomSheet.onSaveInstanceState(saveState)

        saveState?.putInt(EXTRA_PAGE_INDEX, pager.currentItem)
        // Hidden is inferred from titleView being INVISIBLE, the same test toggleInfoVisibility
        // uses.
        saveState?.putBoolean(EXTRA_INFO_HIDDEN, titleView.visibility == View.INVISIBLE)
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(rootContainer, message, Snackbar.LENGTH_LONG).show()
    }

    override fun getConsentRequest(): ContextTitleProvider? =
            contextTitle

    override fun setNews(news: Downloadable) {
        downloadable = news
        news.thumbnailUrl
        contextTitle = analyticsController.buildLinkEvent(activity, "slideshow", news.thumbnailUrl)
    }

    override fun getDataPresenter(): SlideShowDataController {
        return uiComponent.slideshowComponentBuilder()
                .screen(this)
                .build()
                .dataController()
    }

    fun toggleInfoVisibility() {
        val sheetBehavior = bottomSheet.sheetBehavior
        // While the sheet is expanded, a call only collapses it; the overlay toggles on a later
        // call.
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            // Animates the following visibility changes within the root container.
            TransitionManager.beginDelayedTransition(rootContainer, null)
            val applyToVisible = titleView.visibility != View.INVISIBLE
            val sheetView = bottomSheet.sheetView
            if (applyToVisible) {
                titleView.hide()
                slideshowTitleView.hide()
                sheetView.hide()
            } else {
                titleView.show()
                slideshowTitleView.show()
                sheetView.show()
            }
        }
    }

    inner class PageChangeListener(override val analyticsController: AnalyticsInitializer)
        : ViewPager2.OnPageChangeCallback(), ReminderState {
        /**
         * -1 until a first page is selected.
         */
        var currentPage = -1
        var pageUnchanged: Boolean = false
        var screenEvent: ContextTitleProvider? = null

        override fun getConsentRequest(): ContextTitleProvider? =
                screenEvent

        override var isConsentSet: Boolean
            get() = pageUnchanged
            set(consentSet) {
                pageUnchanged = consentSet
            }

        override fun onPageSelected(position: Int) {
            slideshowTitleView.text = adapter.getItemTitle(position)
            (position + 1).let {
                if (it < adapter.itemCount || adapter.associated.isEmpty()) {
                    // With related slideshows, the last page holds them and is not counted
                    if (adapter.associated.isNotEmpty()) {
                        titleView.text = "$it sur ${adapter.itemCount - 1}"
                    } else {
                        titleView.text = "$it sur ${adapter.itemCount}"
                    }

                } else titleView.text = null
            }

            val isAssociated = adapter.associated.isNotEmpty()
            // The related list page logs "list-related-slideshow". Other pages log
            // "slideshow-photo" with "position/thumbnailUrl" only when there is more than one item
            // and news is set; otherwise no event.
            val contextEvent = if (isAssociated && (position == adapter.itemCount - 1)) {
                 analyticsController.buildLinkEvent(activity, "list-related-slideshow")
            } else {
                if (adapter.itemCount > 1) {
                    downloadable?.let {
                        analyticsController.buildLinkEvent(activity, "slideshow-photo", "$position/${it.thumbnailUrl}")
                    }
                } else {
                    null
                }
            }
            screenEvent = contextEvent
            // True when the same page is selected again; it is exposed as isConsentSet.
            pageUnchanged = position == currentPage
            ReminderState.ReminderHelper.ensureConsent(this)
            // Updated only after ensureConsent, so the comparison above is made against the
            // previous page.
            currentPage = position
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        const val EXTRA_PAGE_INDEX = "slideshow.pageindex"
        const val EXTRA_INFO_HIDDEN = "slideshow.info_hidden"
    }
}
