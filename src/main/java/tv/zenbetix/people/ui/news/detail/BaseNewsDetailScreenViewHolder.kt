/*
 * Shows a news article detail screen as a grid list and routes reader actions out of it. Data
 * callbacks put the article, pictures, people, video and colour into the shared
 * NewsDetailItemsAdapter and then notify it. The first bind may also create an Outbrain smart
 * feed, and the first bind of an article with video attaches the embedded player. Taps on cells
 * become deeplinks, share intents, dialogs and analytics or Batch events. The smart feed items are
 * saved into the state bundle, and the adapter reads them back at construction or through
 * restoreAdapterState.
 */
package tv.zenbetix.people.ui.news.detail

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.batch.android.Batch
import com.dev.voici.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.outbrain.OBSDK.SmartFeed.OBSmartFeed
import com.outbrain.OBSDK.SmartFeed.SFItemData
import com.telsanex.youpub.VideoPlayerHelper
import com.telsanex.youpub.tracking.mediametrie.EstatVideoTracker

import java.lang.ref.WeakReference
import java.util.Locale

import tv.zenbetix.people.data.receiver.SharingReceiver
import tv.zenbetix.people.ui.base.view.ScreenListViewHolder

import unnamed.ActivityException
import unnamed.AdsController
import unnamed.AdsLoader
import unnamed.AnalyticsInitializer
import unnamed.AppPreferences
import unnamed.ArticleHelper
import unnamed.ArticleWrapper
import unnamed.AssociatedPeopleBottomSheetFragment
import unnamed.BooleanSource
import unnamed.DeeplinkBuilder
import unnamed.DetailDataHandler
import unnamed.ItemsSource
import unnamed.NavigableView
import unnamed.NewsDetailCallbacks
import unnamed.NewsDetailItemsAdapter
import unnamed.NewsItem2
import unnamed.OutbrainFeedListener
import unnamed.OutbrainItem
import unnamed.PersonItem
import unnamed.Releasable
import unnamed.RemoteConfig
import unnamed.SpacingDecoration
import unnamed.StarListener
import unnamed.TrackingConsent
import unnamed.Video2
import unnamed.VideoTrackerBase

/**
 * Implements the data-handler, callback, star-listener and releasable roles so the adapter and
 * data source can call back into the holder. Of the extra constructor values, only peopleSlug is
 * read here, when related-article links are built. The others are kept for subclasses.
 */
abstract class BaseNewsDetailScreenViewHolder(
        view: View, savedInstanceState: Bundle?, host: NavigableView,
        preferenceController: AppPreferences, advertProvider: AdsController,
        remoteConfig: RemoteConfig, override val analyticsController: AnalyticsInitializer,
        trackingConfig: BooleanSource, protected val newsId: Long, open val sourceId: String?,
        protected val isVideo: Boolean, protected val peopleSlug: String?) :
    ScreenListViewHolder<ItemsSource>(view, host), DetailDataHandler, NewsDetailCallbacks, StarListener, Releasable {
    /**
     * The adapter gets this same instance. It is attached to a fragment or activity in bindArticle
     * and detached in dispose.
     */
    private val videoPlayer: NewsVideoPlayerHelper
    /**
     * Holds all displayed state. The holder writes its fields and then triggers the matching
     * notify call.
     */
    protected val adapter: NewsDetailItemsAdapter

    /**
     * Assigned in init and reused by onConfigurationChanged to recompute the spans.
     */
    protected lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Set by the first trackStarsRead call and never reset, so star events are sent at most once
     * per holder.
     */
    private var starsTracked: Boolean = false
    /**
     * Latches on the first bind of an article with video, so the player is attached only once.
     */
    private var videoStarted: Boolean = false

    /**
     * Nullable because findViewById returns null when the layout has no share button.
     */
    protected val shareButton: FloatingActionButton? = view.findViewById(R.id.shareNewsButton)

    init {
        // Must be built before the adapter, which takes the player as an argument.
        videoPlayer = NewsVideoPlayerHelper(host.context, advertProvider, trackingConfig)

        // The holder is passed twice, once for each listener role the adapter takes.
        adapter = NewsDetailItemsAdapter(
                view.context, host.lifecycleOwner, recyclerView, advertProvider, videoPlayer, remoteConfig,
                preferenceController, this, this)

        val context = view.context
        gridLayoutManager = recyclerView.run {
            val numPeopleCols = context.resources.getInteger(R.integer.num_people_columns)
            // The total span count is the product of the two resource integers. For example, 3
            // people columns and 2 detail columns give 6 spans.
            val spanCount = numPeopleCols * context.resources.getInteger(R.integer.num_news_detail_columns)
            val manager = GridLayoutManager(context, spanCount)
            layoutManager = manager

            configureSpanLookup(context, manager)
            addItemDecoration(SpacingDecoration(context))

            // The qualified name picks the holder's adapter rather than RecyclerView's own adapter
            // property inside run.
            adapter = this@BaseNewsDetailScreenViewHolder.adapter

            manager
        }

        adapter.outbrainListener = OutbrainFeedListener(activity)

        shareButton?.setOnClickListener { shareArticle() }

        // Runs after the adapter is attached to the list, so restored smart feed data has a list
        // to show in.
        adapter.restoreState(savedInstanceState)
    }

    /**
     * Reads the resource integers again so values for the new configuration apply. With 3 and 2
     * the grid has 6 spans: news cells take 3 (two per row) and every other cell takes all 6.
     */
    private fun configureSpanLookup(context: Context, manager: GridLayoutManager) {
        val numPeopleCols = context.resources.getInteger(R.integer.num_people_columns)
        val spanCount = numPeopleCols * context.resources.getInteger(R.integer.num_news_detail_columns)
        manager.spanCount = spanCount
        manager.spanSizeLookup = NewsSpanSizeLookup(spanCount, numPeopleCols, adapter)
    }

    override fun bindArticle(article: ArticleWrapper?) {
        // Check if the article needs to be binded
        val needBind = article?.let { it != adapter.article } ?: true

        if (needBind) {
            val advertProvider = adapter.advertProvider

            // No widget id when ads are not allowed or the ad loader is inactive, so no Outbrain
            // feed is created.
            val widgetId = if (!advertProvider.canShowAds() || !AdsLoader.isActive()) {
                null
            } else {
                // Phones are treated as dark background and tablets as light when the widget id is
                // picked.
                val hasDarkBackground = !advertProvider.isTablet
                advertProvider.remoteConfig.getOutbrainId(hasDarkBackground)
            }

            // A feed is created only on the first article bind (adapter.article is still null) and
            // only if none exists yet, e.g. one restored from saved state.
            if (!TextUtils.isEmpty(widgetId) && adapter.article == null) {
                val permaLink = article?.url

                if (adapter.smartFeed == null) {
                    val smartFeed = OBSmartFeed(permaLink, widgetId, adapter.feedContext, adapter)

                    // Both grid variants share one inline layout, and single recommendations use
                    // their own layout.
                    smartFeed.addCustomUI(SFItemData.SFItemType.GRID_THREE_ITEMS_IN_LINE, R.layout.outbrain_rec_inline)
                    smartFeed.addCustomUI(SFItemData.SFItemType.GRID_TWO_ITEMS_IN_LINE, R.layout.outbrain_rec_inline)
                    smartFeed.addCustomUI(SFItemData.SFItemType.SINGLE_ITEM, R.layout.outbrain_rec_single)

                    adapter.smartFeed = smartFeed

                    if (adapter.shouldLoadOutbrain) {
                        adapter.loadOutbrainFeed()
                    }
                }
            }

            adapter.run {
                this.article = article
                // Lets the adapter recompute its video state before the full refresh.
                onVideoChanged()
                notifyDataSetChanged()
            }
        }

        val hasVideo = article?.hasVideo() ?: false
        if (hasVideo && !videoStarted) {
            videoStarted = true
            // Attach the player to the host fragment when there is one, else to the activity
            if (host.activity is VideoPlayerHelper.Listener) {
                val fragment = host.fragment
                if (fragment != null) {
                    val callbacks = host.activity as VideoPlayerHelper.Listener
                    val childFragmentManager = fragment.childFragmentManager
                    videoPlayer.fragmentManagerRef = WeakReference(childFragmentManager)
                    if (callbacks !is FragmentActivity) {
                        throw ActivityException("You must pass activity which implement YoupubActivityCallbacks")
                    }
                    callbacks.onPlayerAttached(videoPlayer)
                } else {
                    val activity = host.activity
                    videoPlayer.fragmentManagerRef = WeakReference(activity.supportFragmentManager)
                    activity.lifecycle.addObserver(videoPlayer)
                }
            }
        }

        // Track article open event
        if (article != null) {
            // Rebuilt on every bind with a non-null article, even when the adapter did not change.
            trackingInfo = this.analyticsController.buildLinkEvent(
                host.activity, "article", ArticleHelper.fileName(article.article))
        }

        // Screen and star tracking run here only while resumed. People that arrive later are
        // tracked in setAssociatedPeoples.
        if (resumed) {
            trackScreen()

            if (!starsTracked) {
                data2?.getEntries()?.let { trackStarsRead(it) }
            }
        }
    }

    override fun setGalleryPictures(pictures: List<NewsItem2>?) {
        val safe = pictures.orEmpty()
        // Compared by identity, so an equal but new list still refreshes the whole adapter. Null
        // is stored as an empty list.
        if (safe !== adapter.associatedArticles) {
            adapter.associatedArticles = safe
            adapter.onVideoChanged()
            adapter.notifyDataSetChanged()
        }
    }

    override fun setPictures(pictures: List<NewsItem2>) {
        // Compared by equality, unlike setGalleryPictures, so an equal list causes no refresh.
        if (pictures != adapter.news) {
            adapter.news = pictures
            adapter.onVideoChanged()
            adapter.notifyDataSetChanged()
        }
    }

    override fun setAssociatedPeoples(people: List<PersonItem>?) {
        val safe = people.orEmpty()
        adapter.run {
            associatedPeoples = safe
            // Only the article cell is rebound, with a payload, instead of the whole list.
            notifyItemChanged(articlePosition(), "ASSOCIATED_PEOPLES")
        }
        if (resumed && !starsTracked) {
            trackStarsRead(safe)
        }
    }

    override fun setDetailFlag(enabled: Boolean) {
        adapter.animatePeople = enabled
    }

    override fun setSelectedPeople(person: PersonItem) {
        if (adapter.mainPeople != person) {
            adapter.mainPeople = person
            adapter.onVideoChanged()
            adapter.notifyDataSetChanged()
        }
    }

    override fun setProgressTint(color: Int) {
        // The whole list is rebound only when the colour changes. The progress bar tint is set on
        // every call.
        if (adapter.colorValue == null || adapter.colorValue != color) {
            adapter.colorValue = color
            adapter.notifyDataSetChanged()
        }

        val stateList = ColorStateList.valueOf(color)
        progressBar.indeterminateTintList = stateList
    }

    // region Listeners

    override fun trackScreen(): Boolean {
        // Returns true whenever consent is granted, even if no article or file name was available
        // and no event was sent.
        var isTracked = false
        if (TrackingConsent.isGranted(this)) {
            val article = data2?.getConfig()?.article

            if (article != null && !TextUtils.isEmpty(ArticleHelper.fileName(article))) {
                // Video takes precedence over slideshow when the article type is reported.
                if (article.hasVideo()) {
                    Batch.User.trackEvent("read_article_type", "video")
                } else if (article.hasSlideshow()) {
                    Batch.User.trackEvent("read_article_type", "diaporama")
                } else {
                    Batch.User.trackEvent("read_article_type", "article")
                }

                val category = article.category

                if (category != null) {
                    Batch.User.trackEvent("read_article", category)
                }

                // Each keyword is added and saved through its own editor.
                article.keywords?.forEach {
                    Batch.User.editor()
                        .addTag("read_article_tags", it)
                        .save()
                }
            }
            isTracked = true
        }

        return isTracked
    }

    fun trackStarsRead(entries: List<PersonItem>) {
        // Set before the loop, so even an empty list counts as tracked. People without apiId are
        // skipped.
        starsTracked = true
        entries.forEach { person ->
            person.apiId?.let {
                Batch.User.trackEvent("read_article_stars", it)
            }
        }
    }

    override fun trackAutoplayTapped() {
        analyticsController.trackEvent(
            "article", "tap", "watch-video-autoplay")
    }

    override fun playVideo(engine: String, video: Video2) {
        DeeplinkBuilder.openVideo(context, engine, video.provider, "news/video")
        analyticsController.trackEvent(
            "article", "tap", "watch-video")
    }

    override fun onRelatedArticleClicked(position: Int, item: NewsItem2?) {
        val viewType = adapter.getItemViewType(position)

        // Only cells with the news item layout react; other related cells ignore the tap.
        if (viewType == R.layout.cell_news_item) {
            analyticsController.trackEvent(
                "article", "link", "related-articles")

            // The index passed is the position minus the value indexOfValue gives for the header
            // layout, minus one. When that value is 10, a tap at position 12 gives 1.
            val uriBuilder = DeeplinkBuilder
                .buildRelatedArticles(
                    context,
                    position - adapter.viewTypeMap.indexOfValue(R.layout.cell_associated_articles_header) - 1,
                    "associated_news")
                .appendQueryParameter("article", data2?.getLabel().orEmpty())

            // A local copy so the null check and the append use the same value.
            val peopleSlug = this.peopleSlug
            if (!TextUtils.isEmpty(peopleSlug)) {
                uriBuilder.appendQueryParameter("people", peopleSlug)
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, uriBuilder.build()))
        }
    }

    override fun setVideo(video: Video2) {
        adapter.setVideo(video)
        // The HTML URL is preferred over the direct one. getPlayerConfig reads it later.
        videoPlayer.videoUrl = video.htmlUrl ?: video.directUrl
    }

    override fun setLoading(loading: Boolean, firstLoad: Boolean) {
        super.setLoading(loading, firstLoad)

        // The empty-state text shows the loading message only while loading and is cleared
        // otherwise.
        emptyText.run {
            if (loading) {
                setText(R.string.loading_news)
            } else {
                text = null
            }
        }
    }

    override fun openStarSlideshow(person: PersonItem?, newsItem: NewsItem2?) {
        analyticsController.trackEvent("article", "link", "star-slideshow")

        // Nothing opens without an apiId, but the tap is still tracked. The item's mimeType
        // becomes the optional start parameter.
        person?.apiId?.let {
            val slug = it
            val startId = newsItem?.mimeType

            val uri = DeeplinkBuilder.buildHostUri(
                DeeplinkBuilder.getScheme(context), context.getString(R.string.host_people_slideshow), slug)

            if (startId != null) {
                uri.appendQueryParameter("start", startId)
            }

            context.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
        }
    }

    override fun openSlideshow(articleId: String) {
        DeeplinkBuilder.openSlideshow(context, articleId)

        analyticsController.trackEvent(
            "article", "tap", "open-slideshow")
    }

    override fun openAssociatedPeopleDialog(articleId: String?) {
        analyticsController.trackEvent(
            "article", "link", "related-stars")

        // force conf reload on associated people open
        val source = data2
        // A data source that is not ready is refreshed before the dialog opens.
        if (source != null && !source.isReady()) {
            source.refresh()
        }

        if (!TextUtils.isEmpty(articleId)) {
            val parentHost = host
            // Prefers the host fragment's child manager and falls back to the host's own manager.
            // Without either, no dialog is shown.
            val fragmentManager = parentHost.fragment?.childFragmentManager
                ?: parentHost.fragmentManager

            if (fragmentManager != null) {
                val arguments = Bundle(1)
                arguments.putString("Article.id", articleId)
                val dialog = AssociatedPeopleBottomSheetFragment()
                dialog.arguments = arguments
                dialog.show(fragmentManager, "associated_people")
            }
        }
    }

    override fun openUrl(uri: Uri) {
        // Only the path is passed on; the scheme, host and query of the URI are dropped.
        uri.path?.let { DeeplinkBuilder.openPath(context, it) }
    }

    override fun openNewsFromPath(uri: Uri) {
        // Rebuilds the URI on the app's own scheme and news-from-path host, keeping only the
        // original path.
        context.startActivity(Intent(Intent.ACTION_VIEW, DeeplinkBuilder.buildHostUri(
            DeeplinkBuilder.getScheme(context), context.getString(R.string.host_news_from_path), uri.path).build()))
    }

    override fun openTag(tagPath: String) {
        // The tag path is appended to the event label, e.g. tag path "music" gives "tag-music".
        analyticsController.trackEvent("article", "link", "tag-" + tagPath)
        val uri = DeeplinkBuilder.buildHostUri(
            DeeplinkBuilder.getScheme(context), context.getString(R.string.host_tag), tagPath)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
    }

    override fun shareArticle() {
        // Does nothing when no article config is loaded.
        data2?.getConfig()?.article?.let {
            // The analytics label checks slideshow before video, while the Batch type below checks
            // video first, so an article with both is reported differently to each.
            when {
                it.hasSlideshow() -> analyticsController.trackEvent(
                    "article", "share", "article-diapo")
                it.hasVideo() -> analyticsController.trackEvent(
                    "article", "share", "article-video")
                else -> analyticsController.trackEvent(
                    "article", "share", "article-news")
            }

            Batch.User.trackEvent("shared_article", it.category)
            if (it.hasVideo()) {
                Batch.User.trackEvent("shared_article_type", "video")
            } else if (it.hasSlideshow()) {
                Batch.User.trackEvent("shared_article_type", "diaporama")
            } else {
                Batch.User.trackEvent("shared_article_type", "article")
            }

            val activity = host.activity
            val shareUrl = it.buildShareUrl()
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val title = it.title
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            // The text is the title followed by the share URL, or the title alone when there is no
            // URL.
            if (!TextUtils.isEmpty(shareUrl)) {
                intent.putExtra(Intent.EXTRA_TEXT, "$title $shareUrl")
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, title)
            }
            // The receiver is notified of the app chosen for sharing. Mutable (its intent is
            // explicit), since the chooser adds the chosen app as a fill-in extra, which an
            // immutable PendingIntent drops.
            val broadcast = PendingIntent.getBroadcast(activity, 0,
                Intent(activity, SharingReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            // The chooser reports the chosen target to SharingReceiver through the broadcast's
            // intent sender.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with),
                broadcast.intentSender))
        }
    }

    override fun startIntent(intent: Intent?) {
        intent?.let { host.startActivity(it) }
    }

    override fun openPeopleProfile(person: PersonItem) {
        DeeplinkBuilder.openPerson(context, person.apiId)
    }

    /**
     * Reloads the smart feed and rebuilds the tracking info from the current config on each
     * resume.
     */
    override fun onResume() {
        super.onResume()

        // Restart smart feed
        adapter.loadOutbrainFeed()

        data2?.getConfig()?.article?.let {
            trackingInfo = analyticsController
                .buildLinkEvent(host.activity, "article", ArticleHelper.fileName(it))
        }
    }

    override fun onPause() {
        super.onPause()

        // Turns off autoplay on the article cell only if it was enabled, rebinding just that cell
        // with a payload.
        if (adapter.canPlayVideo) {
            adapter.canPlayVideo = false
            adapter.notifyItemChanged(adapter.articlePosition(), "CAN_PLAY_VIDEO")
        }

        adapter.advertReady = false
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        val smartFeed = adapter.smartFeed
        // Nothing is saved when there is no feed or it has no items.
        if (smartFeed != null && smartFeed.smartFeedItems.size > 0) {
            val smartFeedItems = smartFeed.smartFeedItems
            val recs = ArrayList<OutbrainItem>(smartFeedItems.size)
            smartFeedItems.forEach { feedItem ->
                feedItem as SFItemData
                // Copies each item's fields into a parcelable OutbrainItem, with the request JSON
                // stored as a string.
                recs.add(OutbrainItem(
                    feedItem.outbrainRecs,
                    feedItem.singleRec,
                    feedItem.itemType(),
                    feedItem.widgetID,
                    feedItem.title,
                    feedItem.videoUrl,
                    feedItem.shadowColor,
                    feedItem.paidLabelText,
                    feedItem.paidLabelTextColor,
                    feedItem.paidLabelBackgroundColor,
                    feedItem.isRTL,
                    feedItem.isCustomUI,
                    feedItem.settings,
                    feedItem.responseRequest.jsonObject.toString()))
            }

            outState?.putParcelableArrayList("SMART_FEED", recs)
            // A save time is stored next to the items.
            outState?.putLong("SMART_FEED_DATE", System.currentTimeMillis())
        }
    }

    override fun restoreAdapterState(savedInstanceState: Bundle?) {
        adapter.restoreState(savedInstanceState)
    }

    // endregion

    override fun dispose() {
        super.dispose()

        val activity = host.activity
        // Detaches only in the fragment path of bindArticle. The activity path relies on its
        // lifecycle observer instead.
        if (activity is VideoPlayerHelper.Listener && host.fragment != null) {
            activity.onPlayerDetached(videoPlayer)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val context = context
        // Reapplies the span count and lookup from the resources of the new configuration.
        configureSpanLookup(context, gridLayoutManager)
    }

    /**
     * Player helper that builds the tracker and the launch extras for the embedded article video.
     */
    private class NewsVideoPlayerHelper(
        private val appContext: Context,
        private val advertProvider: AdsController,
        private val trackingConfig: BooleanSource) : VideoPlayerHelper() {

        /**
         * Set by setVideo and read when the tracker is built, so a video set later changes the
         * tracker.
         */
        internal var videoUrl: String? = null

        /** The fragment manager that the player fragment is shown with, held weakly. */
        internal var fragmentManagerRef: WeakReference<androidx.fragment.app.FragmentManager>?
            get() = fragmentRef
            set(value) {
                fragmentRef = value
            }

        override fun getPlayerConfig(): VideoTrackerBase {
            // Uses an empty URL when no video was set. The tracking flag is read again on each
            // call.
            return EstatVideoTracker(videoUrl.orEmpty(), trackingConfig.get())
        }

        override fun createExtras(): Bundle {
            val extras = Bundle(8)
            extras.putBoolean("extra_sync_is_header_integration", true)
            extras.putBoolean("extra_disable_cast", true)
            extras.putBoolean("extra_display_fullscreen_button", true)
            // The destination embeds "app" uppercased with the default locale.
            extras.putString(
                "extra_tracking_brightcove_destination", "bcsdk://" + "app".toUpperCase(Locale.getDefault()) + "/com.example.app/news/video")
            extras.putBoolean("extra_play_pause_video_when_scroll_change", true)

            // The preroll entry is added only when the ads controller returns a config.
            val adsConfig = advertProvider.createPreroll(appContext)
            if (adsConfig != null) {
                extras.putParcelable("extra_ads_preroll_config", adsConfig)
            }

            return extras
        }
    }

    /**
     * defaultSpan receives the full span count and newsSpan the people column count from
     * configureSpanLookup.
     */
    private class NewsSpanSizeLookup internal constructor(
        private val defaultSpan: Int,
        private val newsSpan: Int,
        private val newsDetailAdapter: NewsDetailItemsAdapter) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val viewType = newsDetailAdapter.getItemViewType(position)
            // News item cells take a fraction of the row, and every other view type fills the full
            // width.
            return if (viewType == R.layout.cell_news_item) newsSpan else defaultSpan
        }
    }
}
