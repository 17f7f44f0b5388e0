/*
 * Screen for one section's news list. Its constructor chooses the tracking screen from the section
 * tag, builds the recycler through the base class, and loads page 0 unless state is being
 * restored. The controller sends item lists to showItems, which attaches the adapter on first
 * delivery. Clicks open a slideshow, a video or the news pager, depending on the current menu tag.
 * createAdView builds the feed adapter and creates an ad loader only when the controller's state
 * allows ads.
 */
package tv.zenbetix.people.ui.flexible.list

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.batch.android.Batch
import com.dev.voici.R
import tv.zenbetix.people.ui.base.list.NewsListScreenViewHolder
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerActivity
import unnamed.AdSize
import unnamed.AdTargeting
import unnamed.AdvertAdapter
import unnamed.AdvertProvider
import unnamed.AnalyticsInitializer
import unnamed.ConsentRequest
import unnamed.DeeplinkBuilder
import unnamed.DiComponent
import unnamed.ExtendedRequest
import unnamed.ItemsView
import unnamed.NavigableView
import unnamed.NewsItem2
import unnamed.NewsListProvider
import unnamed.RemoteConfig
import unnamed.SectionItem
import unnamed.StringSearch

class FlexibleNewsListScreen(
        view: View,
        savedInstanceState: Bundle?,
        fp: NavigableView,
        analyticsController: AnalyticsInitializer,
        private val advertProvider: AdvertProvider,
        private val viewComponent: NewsListProvider,
        private val remoteConfig: RemoteConfig,
        section: SectionItem,
        private val keywordsList: List<String>?) : NewsListScreenViewHolder<DiComponent>(view, fp, analyticsController), ItemsView {

    /**
     * Runs during property initialization, before the init block, so the controller already exists
     * when setupRecyclerView calls createAdView.
     */
    private val dataController: FlexibleNewsListDataController? = getDataPresenter()
    /**
     * Assigned exactly once, in the init block.
     */
    private val screenTrackingInfo: ConsentRequest?

    init {
        val tag = section.tag

        val isSlideShow = tag == "section-slideshow"
        val isVideo = tag == "section-video"

        // Slideshow and video sections use fixed screen names. Any other non-null tag builds its
        // path from the tag, for example tag "people" gives "host/home-news/people", and also
        // sends the tab-bar event. A null tag leaves no tracking info.
        screenTrackingInfo = when {
            isSlideShow -> analyticsController.createScreen(fp.activity, "section-slideshow"
                    , "section-slideshow", "host/section-slideshow")
            isVideo -> analyticsController.createScreen(fp.activity, "section-video"
                    , "section-video", "host/section-video")
            tag != null -> {
                Batch.User.trackEvent("visited_section_tabbar", "les plus récentes")
                analyticsController.createScreen(fp.activity, tag, tag, "host/home-news/$tag")
            }
            else -> null
        }

        setupRecyclerView(view.context, recyclerView)

        // When saved state exists, no load is started here.
        if (savedInstanceState == null) {
            loadData()
        }
    }

    /**
     * A null URL does nothing.
     */
    override fun openAppOrWeb(weburl: String?) {
        weburl?.run {
            val context = host.activity
            val packageName = "com.milibris.standalone.app.voici"
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            val installed: Boolean = try {
                context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

            // Open the reader app when it is installed, otherwise the web page
            if (installed) {
                // With no launch intent, run is skipped and the expression is null, so the URL
                // opens instead. Otherwise startActivity returns Unit, which is not null, and no
                // URL opens.
                if (context.packageManager.getLaunchIntentForPackage(packageName)?.run { context.startActivity(this) } == null) {
                    DeeplinkBuilder.openUrl(context, weburl)
                }
            } else {
                DeeplinkBuilder.openUrl(context, weburl)
            }
        }
    }

    /**
     * Does nothing when the controller, view model or menu is null. Inside the block, tag and id
     * are the menu's.
     */
    override fun onItemClick(position: Int, item: NewsItem2) {
        dataController?.viewModel?.menu?.run {
            val tag = tag

            val isSlideShow = tag == "section-slideshow"
            val isVideo = tag == "section-video"

            when {
                isSlideShow -> {
                    analyticsController.sendEvent("section-slideshow", "tap", "open-slideshow")
                    DeeplinkBuilder.openSlideshow(context, item.id)
                }
                isVideo -> {
                    analyticsController.sendEvent("section-video", "tap", "watch-video")
                    DeeplinkBuilder.openVideo(context, item.id, item.url, "section/video")
                }
                else -> {
                    // Builds an app-scheme URI for the paging host that carries type=menu, the
                    // menu id and the clicked position.
                    val uri = Uri.Builder()
                            .scheme(DeeplinkBuilder.getScheme(context))
                            .authority(context.getString(R.string.host_news_paging))
                            .appendQueryParameter("type", "menu")
                            .appendQueryParameter("menu", id.toString())
                            .appendQueryParameter("position", position.toString())
                            .build()
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Limiting the intent to the app package means only this app's handler can
                    // resolve it. When none resolves, the pager activity is opened directly with
                    // the same three extras.
                    intent.setPackage("com.dev.voici")
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        val pagerIntent = Intent(context, NewsDetailPagerActivity::class.java)
                        pagerIntent.putExtra("type", "menu")
                        pagerIntent.putExtra("menu", id)
                        pagerIntent.putExtra("position", position)
                        context.startActivity(pagerIntent)
                    }
                }
            }
        }
    }

    /**
     * The spinner is forced on only when no items are shown; a refresh over existing content is
     * left unchanged here.
     */
    override fun onClear() {
        val adapter = adapter
        if (adapter == null || adapter.itemCount == 0) {
            swipeRefreshLayout.setRefreshing(true)
        }
    }

    /**
     * Clears the view first, then requests page 0 with true. onPageRequested passes false instead.
     */
    override fun loadData() {
        dataController?.run {
            data.onClear()

            viewModel.loadPage(0, true)
        }
    }


    override fun getController(): DiComponent? = dataController

    override fun getConsentRequest() = screenTrackingInfo

    /**
     * Inside run, adapter means the RecyclerView's adapter, so the screen's adapter is attached
     * only on the first delivery, then given the items.
     */
    override fun showItems(items: List<NewsItem2>) {
        recyclerView.run {
            if (adapter == null) {
                adapter = this@FlexibleNewsListScreen.adapter
            }
        }
        this.adapter?.setItems(items)
    }

    override fun onPageRequested(page: Int) {
        dataController?.run {
            viewModel.loadPage(page, false)
        }
    }

    /**
     * Each call builds a new controller and makes this screen its view.
     */
    override fun getDataPresenter(): FlexibleNewsListDataController {
        return viewComponent.getNewsFeed().apply { view = this@FlexibleNewsListScreen }.build()
    }

    /**
     * setupRecyclerView passes the ad interval as adCount and the ad offset as spanCount, and
     * AdSize receives them in that order.
     */
    public override fun createAdView(context: Context, spanFactor: Int, adCount: Int, spanCount: Int): ExtendedRequest {
        val dataController = this.dataController

        val section = dataController?.viewModel?.menu?.tag

        val advertSection = TextUtils.concat(context.getString(R.string.scheme_app),
                "://",
                context.getString(R.string.host_home),
                "/",
                section).toString()

        // The !! only runs after isEmpty has ruled out null.
        val isStory = !TextUtils.isEmpty(section) && StringSearch.contains("HP", section!!)

        // adLoader is set only when ads are allowed; otherwise it keeps its earlier value, which
        // is null on the first call.
        if (dataController != null && dataController.state.canShowAds()) {
            adLoader = AdvertAdapter(AdSize(adCount, spanCount),
                    advertProvider,
                    lifecycleOwner,
                    AdTargeting(context),
                    isStory,
                    section,
                    advertSection,
                    section,
                    dataController.keywords?.toTypedArray() ?: arrayOf())
        }
        // Without a controller, both ad flags passed here are false.
        return ExtendedRequest(context,
                adLoader,
                remoteConfig,
                dataController?.state?.canShowAds() ?: false,
                dataController?.adsEnabled ?: false).apply {
            // Flipping the flag, rather than assigning it, means item 0 is notified only when its
            // value changes. For example, a video section whose flag is false flips it to true and
            // rebinds item 0 with the HIDE_SLIDESHOW_INFO payload.
            if (this.hideSlideshowInfo != (dataController?.viewModel?.menu?.tag == "section-video")) {
                this.hideSlideshowInfo = !this.hideSlideshowInfo
                notifyItemChanged(0, "HIDE_SLIDESHOW_INFO")
            }

            // Same sync for slideshow sections: hideVideoInfo ends equal to whether the tag is the
            // slideshow tag.
            if (this.hideVideoInfo != (dataController?.viewModel?.menu?.tag == "section-slideshow")) {
                this.hideVideoInfo = !this.hideVideoInfo
                notifyItemChanged(0, "HIDE_VIDEO_INFO")
            }
        }
    }
}
