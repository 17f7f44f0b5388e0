/*
 * Presents a person's photo slideshow: a ViewPager2 of pictures, a title, a position counter, and
 * a bottom sheet that loads the news linked to the current photo. The init block builds the
 * adapter, data controller, pager settings and bottom sheet, then registers SlideshowPageListener.
 * On each page change the listener updates the counter, reloads the sheet and prepares an
 * analytics link event. bindDetail passes the person to the listener and showItems passes the
 * photos to the adapter. The consent flag is cleared on pause and rechecked on resume.
 */
package tv.zenbetix.people.ui.people.diapo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.dev.voici.R
import tv.zenbetix.people.ui.base.screen.TrackedScreenViewHolder
import tv.zenbetix.people.ui.news.detail.ReloadableNewsBottomSheet
import unnamed.AnalyticsInitializer
import unnamed.ComponentHolder
import unnamed.ContextTitleProvider
import unnamed.DiapoComponent
import unnamed.ScreenViewState
import unnamed.Dismissible
import unnamed.NavigableView
import unnamed.NewsDetailView
import unnamed.NewsItem2
import unnamed.PersonInfo
import unnamed.PictureListAdapter
import unnamed.ReminderState
import unnamed.ZoomPageTransformer
import unnamed.hide

class PeopleDiapoScreenViewHolder(view: View, savedInstanceState: Bundle?, views: NavigableView,
                                  val uiComponent: DiapoComponent,
                                  override val analyticsController: AnalyticsInitializer)
    : TrackedScreenViewHolder<PeopleDiapoDataController>(view, views), NewsDetailView, Dismissible {

    val slideshowPager: ViewPager2 = view.findViewById(R.id.slideshow_pager)
    val titleView: TextView = view.findViewById(android.R.id.title)
    val photoAdapter: PictureListAdapter<NewsItem2>

    val dataController: PeopleDiapoDataController
    val pageListener: SlideshowPageListener
    override val bottomSheet: ReloadableNewsBottomSheet

    override fun dismiss() = Unit

    /**
     * Position 0 and negative positions are ignored. Other positions jump without animation; for
     * example, 3 selects the fourth photo.
     */
    override fun scrollTo(position: Int) {
        if (position > 0) {
            slideshowPager.setCurrentItem(position, false)
        }
    }

    override fun bindDetail(people: PersonInfo) {
        titleView.text = people.fullName
        // The listener keeps the person so that later page changes can label events with the full
        // name.
        pageListener.people = people
    }

    override fun onSheetExpanded() {
        analyticsController.trackEvent("article", "tap", "show-article")
    }

    override fun onSheetCollapsed() = Unit

    override fun getConsentRequest(): ContextTitleProvider? = pageListener.getConsentRequest()

    override fun showItems(mediaImages: List<NewsItem2>) {
        // The page listener reads photos from this adapter's currentList, so pages reflect the
        // list submitted here.
        photoAdapter.submitList(mediaImages)
    }

    fun release() = Unit

    override val logger: AnalyticsInitializer
        get() = analyticsController

    override fun getDataPresenter(): PeopleDiapoDataController {
        return uiComponent.peopleDiapoScreenBuilder().also {
            it.viewPresenter = this
        }.build().dataController()
    }

    override val data2: PeopleDiapoDataController
        get() = dataController

    override fun onSaveInstanceState(saveState: Bundle?) {
        super<TrackedScreenViewHolder>.onSaveInstanceState(saveState)
        // The bottom sheet's state is written into the same bundle after the base class has saved
        // its own.
        bottomSheet.onSaveInstanceState(saveState)
    }

    override fun onResume() {
        super<TrackedScreenViewHolder>.onResume()
        // Re-runs the consent check with the flag as left by the last page change or by onPause.
        ReminderState.ReminderHelper.ensureConsent(pageListener)
    }

    override fun onPause() {
        super<TrackedScreenViewHolder>.onPause()
        // Clearing the flag means the ensureConsent call in the next onResume sees it unset.
        pageListener.isConsentSet = false
    }

    override fun dispose() {
        super.dispose()
        bottomSheet.dispose()
        // Removes the callback registered in init, so the pager no longer calls the listener after
        // disposal.
        slideshowPager.unregisterOnPageChangeCallback(pageListener)
    }

    override fun onCreate(savedState: Bundle?) {
        // The bottom sheet's adapter state is restored from the bundle passed here.
        bottomSheet.restoreAdapterState(savedState)
    }


    init {
        val progressOperationIndicator = view.findViewById<ContentLoadingProgressBar>(R.id.progress_operation_indicator)
        val rootContainer = view.findViewById<CoordinatorLayout>(R.id.root_container)
        val slideshowTitle = view.findViewById<TextView>(R.id.slideshow_title)
        // Created first, because both the pager and the page listener use it.
        photoAdapter = PictureListAdapter(context, this)

        // Built before bottomSheet and pageListener are assigned.
        dataController = getDataPresenter()
        slideshowPager.setPageTransformer(ZoomPageTransformer().also {
            it.minScale = .7f
        })
        // Keeps two pages on each side of the current one laid out.
        slideshowPager.setOffscreenPageLimit(2)
        // The bottom sheet has its article button hidden and isHideable turned off, so it cannot
        // be dismissed by dragging.
        bottomSheet = ComponentHolder.from(context).newsDetailComponentBuilder().also {
            it.module = ScreenViewState(view.findViewById(R.id.newsDetailBottomSheet), views,
                savedInstanceState, -1L, "", false, null, false, this)
        }.build().reloadableBottomSheet().apply {
            showArticleButton.hide()
            sheetBehavior.isHideable = false
        }

        // Registered before the adapter is set on the pager.
        pageListener = PeopleDiapoScreenViewHolder.SlideshowPageListener(activity,
            bottomSheet, analyticsController, slideshowTitle,
            photoAdapter)
        slideshowPager.registerOnPageChangeCallback(pageListener)
        slideshowPager.setAdapter(photoAdapter)
    }

    class SlideshowPageListener(
            val activity: Activity,
            val newsBottomSheet: ReloadableNewsBottomSheet,
            override val analyticsController: AnalyticsInitializer,
            val counterView: TextView,
            val pagerAdapter: PictureListAdapter<NewsItem2>)
        : ViewPager2.OnPageChangeCallback(), ReminderState {
        /**
         * True only when the page just selected is the same as the previous selection.
         */
        override var isConsentSet = false
        var photoConsentRequest: ContextTitleProvider? = null
        /**
         * Starts at -1, so the first selection never counts as a repeat.
         */
        var lastPosition = -1
        var people: PersonInfo? = null

        override fun onPageSelected(position: Int) {
            // For example, position 0 of 12 photos shows "1 sur 12".
            counterView.text = "${position+1} sur ${pagerAdapter.itemCount}"
            val photo = pagerAdapter.currentList[position]

            // The photo's mimeType value is the id the bottom sheet loads.
            val photoId = photo.mimeType

            newsBottomSheet.loadNews(photoId)

            val people = people
            val photoLink: NewsItem2? = pagerAdapter.currentList[position]

            // Without a bound person the request stays null. With one, the label joins the full
            // name and the image url with "/".
            photoConsentRequest = if (photoLink != null && people != null) {
                val pageprintline = "${people.fullName}/${photoLink.imageUrl}"
                analyticsController.buildLinkEvent(activity, "slideshow-photo-my-star", pageprintline)
            } else {
                null
            }

            // For example, selecting page 4 and then page 4 again gives false, then true. The
            // comparison runs before lastPosition is updated.
            isConsentSet = position == lastPosition
            ReminderState.ReminderHelper.ensureConsent(this)

            lastPosition = position
        }

        override val logger: AnalyticsInitializer
            get() = analyticsController

        override fun getConsentRequest(): ContextTitleProvider? = photoConsentRequest
    }
}
