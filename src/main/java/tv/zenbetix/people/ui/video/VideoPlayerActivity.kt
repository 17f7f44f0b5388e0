/*
 * Plays one video fullscreen and, when it completes, swaps the player for a list of related videos
 * that can auto-open the first one after a countdown. The data controller is built from the last
 * path segment of the intent's data and calls back into showVideo, showAssociatedVideos and
 * startTracking. The first showVideo creates the helper that plays into videoPlayerContainer.
 * Player events arrive by local broadcast only between onResume and onPause: completion hides the
 * player fragment and reveals the list, and an error closes the screen. Back undoes that swap
 * before leaving. The list is laid out as a horizontal row or a grid, chosen by a resource flag
 * and re-applied on configuration changes.
 */
package tv.zenbetix.people.ui.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.batch.android.Batch
import com.bumptech.glide.Glide
import com.dev.voici.R

import unnamed.AnalyticsActivity
import unnamed.AppLog
import unnamed.AssociatedVideoListener
import unnamed.ComponentHolder
import unnamed.ContextProvider
import unnamed.ContextTitleProvider
import unnamed.DeeplinkBuilder
import unnamed.DiComponent
import unnamed.Downloadable
import unnamed.GridSpanSizeLookup
import unnamed.MenuIconDrawable
import unnamed.ListSpacingDecoration
import unnamed.ReminderState
import unnamed.ScreenPresenterBase
import unnamed.SpacingValue
import unnamed.Video2
import unnamed.VideoItems
import unnamed.VideoListAdapter
import unnamed.VideoPlayerController
import unnamed.VideoPlayerView
import unnamed.gone
import unnamed.visible

/**
 * Displays a video with the Brightcove player, followed by its associated videos
 */
class VideoPlayerActivity : AnalyticsActivity<DiComponent>(), VideoPlayerView, AssociatedVideoListener {
    /**
     * Created on the first completion that has autoplay on, then reused. It is cancelled on pause,
     * on back, and before each restart.
     */
    private var autoplayTimer: AutoplayTimer? = null

    /**
     * Set by startTracking and handed out by getConsentRequest, so it stays null until tracking
     * has started.
     */
    private var trackingSession: ContextTitleProvider? = null

    lateinit var rootView: ViewGroup
    lateinit var associatedRV: RecyclerView
    lateinit var videoPlayerContainer: FrameLayout
    lateinit var associatedArticlesContainer: LinearLayout
    lateinit var materialMenu: MenuIconDrawable

    /**
     * Created once, by the first showVideo call that gets a controller. Later calls keep this
     * instance.
     */
    private var fullscreenHelper: FullscreenVideoHelper? = null
    /**
     * Holds the result of the last consent check. onStop resets it so onStart checks again, and
     * startTracking checks only while it is false.
     */
    private var sessionStarted = false
    /**
     * Records the layout that updateAssociatedLayout last applied, so it can skip a rebuild when
     * the resource flag has not changed.
     */
    private var horizontalList = false

    private val playerEventReceiver: PlayerEventReceiver = PlayerEventReceiver()
    /**
     * Built on first access with no locking. Autoplay is read from the controller at that moment
     * and defaults to true when there is no controller.
     */
    val associatedAdapter: Lazy<VideoListAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        VideoListAdapter(this, (getData() as VideoPlayerController?)?.isAutoPlayEnabled() ?: true
            , Glide.with(this), this)
    }

    override fun getLayoutId(): Int = R.layout.activity_video_player

    override fun getDataPresenter(): DiComponent? {
        var videoController: DiComponent? = null

        // For data whose path ends in "/123", vidId is "123". A missing URI or path segment leaves
        // the controller null.
        val vidId = intent.data?.lastPathSegment
        if(intent.data != null && vidId != null) {
            videoController = ComponentHolder.from(this)
                    .videoComponentBuilder().apply {
                        screenPresenterBase = ScreenPresenterBase(ContextProvider(this@VideoPlayerActivity), this@VideoPlayerActivity, vidId)
                    }
                    .build()
                    .videoDataController()
        }

        // With no controller the activity is closed, but null is still returned to the caller.
        if (videoController == null) {
            finish()
        }
        return videoController
    }

    override fun openRelatedVideo(video: Video2, autoplay: Boolean) {
        if (autoplay) {
            analyticsController.trackEvent("article-related-autoplay", "tap", "video")
        }
        else {
            analyticsController.trackEvent("article-related", "tap", "video")
        }
        // If newsId is null nothing is opened, yet the activity still finishes below.
        video.newsId?.let {
            if (autoplay)
                DeeplinkBuilder.openVideo(this, it, video.provider, "video/related/auto")
            else
                DeeplinkBuilder.openVideo(this, it, video.provider,
                        "video/related"
                )
        }
        finish()
    }

    override fun showAssociatedVideos(associatedVideos: List<Video2>) {
        associatedAdapter.value.submitList(associatedVideos)
    }

    override fun getConsentRequest() = trackingSession

    override fun showVideo(video: Video2?) {
        video?.let {
            title = it.title
            // Only the first video starts playback; later calls update just the title.
            if (fullscreenHelper == null) {
                // The event name is htmlUrl, or directUrl when htmlUrl is null. The analytics path
                // extra becomes the app section, which the controller replaces with "unknown" when
                // it is null.
                fullscreenHelper = (getData() as VideoPlayerController?)?.createFullscreenHelper(this,
                        it.htmlUrl ?: it.directUrl,
                        intent.getStringExtra("BRIGHTCOVE_ANALYTICS_PATH"))
                        ?.apply {
                            playVideo(VideoItems.fromProvider(video.provider, video.providerId), videoPlayerContainer,
                                    autoPlay = true, playForce = true, uniqueId = "fullscreen")
                        }
            }
        }
    }

    override fun startTracking(news: Downloadable) {
        Batch.User.trackEvent("watched_video", news.category)

        trackingSession = analyticsController.buildLinkEvent(this, "video"
                , news.thumbnailUrl)
        // Consent is asked for here only if the check made in onStart did not succeed.
        if (!sessionStarted) {
            sessionStarted = ReminderState.ReminderHelper.ensureConsent(this)
        }
    }

    private fun updateAssociatedLayout() {
        val shouldBeHorizontal = resources.getBoolean(R.bool.associated_videos_as_horizontal_list)
        // The null layoutManager check forces the first build even though the flag may equal the
        // initial false.
        if(shouldBeHorizontal == horizontalList && associatedRV.layoutManager != null) {
            // Layout is up to date; bailing out
            return
        }

        // Detaching the manager and adapter first lets them be swapped cleanly. Each rebuild adds
        // exactly one decoration, so removing index 0 clears the previous one.
        associatedRV.layoutManager = null
        associatedRV.adapter = null
        if (associatedRV.itemDecorationCount > 0) {
            associatedRV.removeItemDecoration(associatedRV.getItemDecorationAt(0))
        }

        horizontalList = shouldBeHorizontal
        if (shouldBeHorizontal) { // Horizontal list with horizontal spacing
            associatedRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            associatedRV.addItemDecoration(ListSpacingDecoration(
                    SpacingValue(this, R.dimen.inner_spacing_associated_videos)
            ))
        }
        else { // Grid
            // For example, a column count of 2 gives a two-column grid with border spacing on the
            // outer edges and inner spacing between cells.
            val colCount = resources.getInteger(R.integer.nb_column_for_associated_videos)
            // divide screen in a certain number of columns & give space between them !
            val layoutManager = GridLayoutManager(this, colCount)
            associatedRV.addItemDecoration(GridSpanSizeLookup(
                    layoutManager,
                    SpacingValue(this, R.dimen.border_spacing_associated_videos),
                    SpacingValue(this, R.dimen.inner_spacing_associated_videos)
            ))
            associatedRV.layoutManager = layoutManager
        }
        // The adapter is reattached last, after the new manager and decoration are in place, and
        // the decorations are then invalidated to recompute offsets.
        associatedRV.adapter = associatedAdapter.value
        associatedRV.invalidateItemDecorations()
    }

    override fun onBackPressed() {
        // While the helper reports the video as playing, back neither closes the list nor leaves
        // the screen.
        var handled = fullscreenHelper?.isVideoPlaying ?: false
        if (!handled) {
            // If the related list is showing, back hides it, stops the countdown and restores the
            // player, and then counts as handled.
            if (associatedArticlesContainer.visibility != View.GONE) {
                TransitionManager.beginDelayedTransition(rootView, AutoTransition())
                associatedArticlesContainer.gone()
                autoplayTimer?.cancel()

                // Bring the hidden player back
                val videoFragment = fullscreenHelper?.getPlayerFragment() as? Fragment
                // The player is restored only when it was hidden, which is what the completion
                // handler does.
                if (fullscreenHelper != null && videoFragment?.isVisible != true) {
                    fullscreenHelper?.run {
                        getPlayerFragment()?.let { playerFragment ->
                            playerFragment.setFullscreen(true)
                            playerFragment.resume()
                            // fragmentRef is a weak reference to the fragment manager, so the show
                            // transaction is skipped if that manager has been collected.
                            fragmentRef?.get()?.run {
                                beginTransaction().let {
                                    it.show(playerFragment as Fragment)
                                    it.commit()
                                }
                            }
                        }
                    }
                }
                handled = true
            }
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The relayout runs only after the list's first layout, which happens on the first
        // completion. The gravity is set either way: bottom for the horizontal row, top for the
        // grid.
        if (associatedRV.adapter != null) {
            updateAssociatedLayout()
        }
        (associatedArticlesContainer.layoutParams as CoordinatorLayout.LayoutParams)
                .gravity = if (horizontalList) Gravity.BOTTOM else Gravity.TOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.forest.tag("VideoPlayerActivity")

        rootView = findViewById(R.id.video_root_view)
        materialMenu = MenuIconDrawable(this, -1).apply {
            setIconState(MenuIconDrawable.IconState.X)
        }

        associatedRV = findViewById(R.id.associatedRV)
        videoPlayerContainer = findViewById(R.id.videoPlayerContainer)
        associatedArticlesContainer = findViewById(R.id.associatedArticlesContainer)

        supportActionBar?.also {
            it.setHomeAsUpIndicator(materialMenu)
        }
    }

    override fun onDestroy() {
        // Releases the player before the activity is torn down.
        fullscreenHelper?.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A new intent reloads the player fragment through the helper and clears its fragment
        // list.
        fullscreenHelper?.run {
            reloadFragment()
            fragments.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, no player events are received and any running countdown stops. It restarts
        // only on the next completion.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(playerEventReceiver)
        autoplayTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(playerEventReceiver, IntentFilter("action_video_player_event"))
    }

    override fun onStart() {
        super.onStart()
        // Consent is checked again on every start.
        sessionStarted = ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun onStop() {
        super.onStop()
        sessionStarted = false
    }

    /**
     * Counts down 10 seconds in 500 ms ticks. For example, at 9,600 ms left the value is 9
     * seconds. Two ticks map to each second, so only a changed value redraws item 0, with the
     * "UPDATE_COUNTER" payload.
     */
    class AutoplayTimer(val associatedVideoAdapter: VideoListAdapter) : CountDownTimer(10_000, 500) {
        override fun onFinish() {
            // Opens the first related video with autoplay set, which records the autoplay event
            // and finishes this activity.
            associatedVideoAdapter.playerCallback.openRelatedVideo(associatedVideoAdapter.currentList[0], true)
        }

        override fun onTick(millisUntilFinished: Long) {
            val seconds = (millisUntilFinished / 1000).toInt()
            if (seconds != associatedVideoAdapter.countdownSeconds) {
                associatedVideoAdapter.countdownSeconds = seconds
                associatedVideoAdapter.notifyItemChanged(0, "UPDATE_COUNTER")
            }
        }
    }

    inner class PlayerEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action is checked again even though the receiver is registered with the same
            // filter.
            if (intent != null && "action_video_player_event" == intent.action) {
                val eventType = intent.getStringExtra("key_event_type")
                AppLog.forest.logDebug("brightcove event: " + eventType)

                if ("event_on_video_completed" == eventType) {
                    // With no related videos, completion just closes the screen.
                    if (associatedAdapter.value.itemCount > 0) {
                        // On the first completion the list has no adapter yet, so the layout is
                        // built here.
                        if (associatedRV.adapter == null) {
                            updateAssociatedLayout()
                        }

                        // Instead of replacing the fragment, we hide it
                        if ((fullscreenHelper?.getPlayerFragment() as? Fragment)?.isVisible == true) {
                            fullscreenHelper?.run {
                                getPlayerFragment()?.let { playerFragment ->
                                    playerFragment.setFullscreen(false)
                                    playerFragment.pause()
                                    playerFragment.setAutoPlay(false)
                                    fragmentRef?.get()?.run {
                                        beginTransaction().let {
                                            it.hide(playerFragment as Fragment)
                                            it.commit()
                                        }
                                    }
                                }
                            }
                        }

                        // The action bar is brought back in case it was hidden while the video
                        // played.
                        if(supportActionBar != null && !supportActionBar!!.isShowing) {
                            supportActionBar?.show()
                        }
                        TransitionManager.beginDelayedTransition(rootView, AutoTransition())
                        associatedArticlesContainer.visible()

                        (getData() as VideoPlayerController?)?.let {
                            if (it.isAutoPlayEnabled()) {
                                // An existing timer is cancelled and then started again, so each
                                // completion restarts the full 10-second count.
                                when (autoplayTimer) {
                                    null -> {
                                        autoplayTimer =
                                                AutoplayTimer(associatedAdapter.value)

                                    }
                                    else -> autoplayTimer?.cancel()
                                }
                                autoplayTimer?.start()
                            }
                        }

                        // Records a view of the related-video list.
                        val trackingSession = analyticsController.buildLinkEvent(
                                this@VideoPlayerActivity,
                                "list-related-video"
                        )
                        logger.log(trackingSession)
                    }
                    else {
                        finish()
                    }
                } else if ("event_on_video_error" == eventType) {
                    finish()
                }
            }
        }
    }
}
