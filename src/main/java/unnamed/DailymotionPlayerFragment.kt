/*
 * Hosts a Dailymotion PlayerWebView inside a VideoPlayerFragment and tracks player state from the
 * events the web view delivers to onEvent. onViewCreated sets a consent cookie, registers this
 * fragment as listener, applies autoplay and mute settings, creates the insets controller, then
 * calls loadVideo(false), which builds the player parameters and queues a load command.
 * setAutoPlay moves the inflated layout between its original container and a black wrapper on the
 * window decor view, hiding or showing system bars. isVideoPlaying and isAdActive drive
 * updateProgressBar, and suppressPauseEvent keeps fullscreen switches from being reported as play
 * or pause.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdEndEvent
import com.dailymotion.android.player.sdk.events.AdPauseEvent
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.dailymotion.android.player.sdk.events.FullscreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.GenericPlayerEvent
import com.dailymotion.android.player.sdk.events.PauseEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.dailymotion.android.player.sdk.events.PlayingEvent
import com.dailymotion.android.player.sdk.events.VideoEndEvent
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent
import com.dev.voici.R
import com.telsanex.youpub.ads.PrerollPlacement
import dev.chrisbanes.insetter.applyInsetter
import dev.chrisbanes.insetter.windowInsetTypesOf
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Player fragment backed by a PlayerWebView; it receives player events through onEvent() and mirrors
 * them into the play, ad and progress-bar state.
 */
class DailymotionPlayerFragment : VideoPlayerFragment(), PlayerWebView.EventListener {

    /**
     * Created in onViewCreated from the activity window and cleared in onDestroyView; every use is
     * null-safe, so calls outside that span leave the system bars untouched.
     */
    private var insetsHelper: WindowInsetsControllerCompat? = null
    /** True while the player is shown fullscreen, in its wrapper on the decor view. */
    private var mIsFullscreen = false
    private val playerType = 2
    /**
     * Status-bar light appearance captured on the first switch to fullscreen; null means nothing
     * is saved, so repeated fullscreen calls keep the first captured value.
     */
    private var savedWindowFlagA: Boolean? = null
    /**
     * Navigation-bar light appearance, saved and restored the same way as savedWindowFlagA.
     */
    private var savedWindowFlagB: Boolean? = null
    /**
     * Navigation bar color captured before fullscreen, then restored and cleared when leaving it.
     */
    private var savedNavigationBarColor: Int? = null
    /**
     * Set just before a fullscreen switch so the play or pause events it causes are not forwarded
     * by sendPlayerEvent.
     */
    private var suppressPauseEvent = false
    /**
     * Mirrors play state from PlayEvent, PauseEvent, VideoEndEvent and the waiting event; read by
     * updateProgressBar.
     */
    private var isVideoPlaying: Boolean = false
    /**
     * True between an AdStartEvent and the next AdEndEvent or AdPauseEvent.
     */
    private var isAdActive: Boolean = false
    private var controlsVisible: Boolean = false
    /**
     * Read from arguments in onCreate; its Dailymotion adsParams, when present, are sent to the
     * player as ads_params.
     */
    private var prerollPlacement: PrerollPlacement? = null
    /**
     * Set from the app's FLAG_DEBUGGABLE in onCreate and used to enable WebView content debugging.
     */
    private var isDebuggable = false

    override val type: Int
        get() = playerType

    fun getPlayerWebView(): PlayerWebView? {
        return webView as? PlayerWebView
    }

    /**
     * The argument selects fullscreen (true) or the normal layout (false). Entering saves bar
     * appearances and color only where nothing is saved yet, then hides navigation, status and
     * gesture bars; leaving restores only appearances saved as true plus the saved color, clears
     * all three, and shows the bars.
     */
    override fun setAutoPlay(ignored: Boolean) {
        val isFullscreen = ignored
        mIsFullscreen = isFullscreen
        val systemBarTypes = windowInsetTypesOf(navigationBars = true, statusBars = true, systemGestures = true)

        if (isFullscreen) {
            // Save current state
            if (savedWindowFlagA == null) {
                savedWindowFlagA = insetsHelper?.isAppearanceLightStatusBars
            }
            if (savedWindowFlagB == null) {
                savedWindowFlagB = insetsHelper?.isAppearanceLightNavigationBars
            }
            if (savedNavigationBarColor == null) {
                savedNavigationBarColor = activity?.window?.navigationBarColor
            }
            insetsHelper?.hide(systemBarTypes)
        } else {
            if (savedWindowFlagA == true) {
                insetsHelper?.isAppearanceLightStatusBars = true
            }
            if (savedWindowFlagB == true) {
                insetsHelper?.isAppearanceLightNavigationBars = true
            }
            savedNavigationBarColor?.let {
                requireActivity().window.navigationBarColor = it
            }
            savedWindowFlagA = null
            savedWindowFlagB = null
            savedNavigationBarColor = null
            insetsHelper?.show(systemBarTypes)
        }
        getPlayerWebView()?.setFullscreenButton(isFullscreen)

        // isWrapped is true when the layout's parent is not the original container in
        // containerRef, meaning it already sits in the fullscreen wrapper; this makes repeated
        // calls with the same value leave the view tree as it is.
        val view = parentContainer
        val parent: ViewGroup? = view?.parent as? ViewGroup
        if (parent != null) {
            val isWrapped = (parent != containerRef?.get())
            if (mIsFullscreen) {
                if (!isWrapped) {
                    // A view can have only one parent, so the layout must leave its current
                    // container before it goes into the wrapper.
                    parent.removeView(parentContainer)

                    val wrapper = FrameLayout(requireActivity())
                    wrapper.setBackgroundColor(Color.BLACK)

                    wrapper.addView(parentContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    val decorView: ViewGroup = requireActivity().window.decorView as ViewGroup
                    // Adding the wrapper to the decor view makes it cover the whole window above
                    // the activity's content.
                    decorView.addView(wrapper, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

                    // Pads the fullscreen wrapper by the navigation bars and gesture areas
                    wrapper.applyInsetter {
                        type(navigationBars = true, systemGestures = true) { padding() }
                    }
                }
            } else {
                if (isWrapped) {
                    parent.removeView(parentContainer)
                    // The wrapper's parent is the decor view it was added to; removing the wrapper
                    // there discards it, and the layout goes back into the original container.
                    val grandParent: ViewGroup = parent.parent as ViewGroup
                    grandParent.removeView(parent)
                    containerRef?.get()?.addView(parentContainer, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                }
            }
        }
    }

    /**
     * Reloads only when the item differs from videoInfo by equals; the item is also stored in
     * arguments under extra_video_id, and the flag becomes the queue-enable value of the load.
     */
    override fun loadVideo(video: VideoItem, ignored: Boolean) {
        val autoPlayVideoEnabled = ignored
        if (videoInfo != video) {
            videoInfo = video
            arguments?.apply {
                putParcelable("extra_video_id", video)
            }
            loadVideo(autoPlayVideoEnabled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDebuggable = (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        arguments?.run {
            // Without this argument prerollPlacement stays null and loadVideo sends no ads_params.
            if (containsKey("extra_ads_preroll_config")) {
                prerollPlacement = getParcelable<PrerollPlacement>("extra_ads_preroll_config")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated once and reused when the view is recreated, so webView and
        // progressBar keep pointing into the same views.
        if (parentContainer == null) {
            val view1 = inflater.inflate(R.layout.youpub_f_dailymotion_webvideoplayer, container, false) as ViewGroup
            parentContainer = view1
            webView = view1.findViewById<WebView>(R.id.videoPlayer)
            progressBar = view1.findViewById<ContentLoadingProgressBar>(R.id.progress)
        }
        return parentContainer
    }

    /**
     * Ready means a player exists that is neither paused nor ended.
     */
    override fun isReady(): Boolean {
        val webView = getPlayerWebView()
        return webView != null
                && !webView.videoPaused
                && !webView.isEnded
    }

    override fun pause() {
        getPlayerWebView()?.queueCommand("play")
    }

    override fun release() {
        getPlayerWebView()?.queueCommand("pause")
    }

    override fun resume() {
        getPlayerWebView()?.queueCommand("controls", true)
    }

    override fun setAdsOptions(ads: VideoTrackerBase?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        insetsHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        // Pass the stored TCF consent string to the Dailymotion player as a cookie
        var consentData: String? = PreferenceManager.getDefaultSharedPreferences(context).run {
            getString("IABTCF_TCString", null)
        }
        if (consentData != null) {
            val duration = 180
            val unit = TimeUnit.DAYS
            // The cookie lives 180 days: TimeUnit.DAYS.toSeconds(180) gives 15,552,000 seconds for
            // max-age.
            val maxAgeSeconds = unit.toSeconds(duration.toLong())

            try {
                // The consent string is URL-encoded to fit in a cookie value; an encoding or
                // cookie failure is only logged and setup goes on.
                consentData = URLEncoder.encode(consentData, "UTF-8")
                val format = ("dm-euconsent-v2=" + consentData
                        + "; max-age=" + maxAgeSeconds
                        + "; path=/; domain=.dailymotion.com")
                CookieManager.getInstance().setCookie(".dailymotion.com", format)
            } catch (e: Exception) {
                AppLog.forest.logThrowable(e)
            }
        } else {
            AppLog.forest.logThrowableWithMessage(null, "Loaded consent string is null")
        }

        // The cast throws if the layout's videoPlayer view is not a PlayerWebView.
        val webView = webView as PlayerWebView
        webView.setEventListener(this)
        webView.setIsWebContentsDebuggingEnabled(isDebuggable)

        val noControl = false
        // Autoplay comes from the preference keyed by pref_key_autoplay_video_enabled and defaults
        // to false.
        val playWhenReady = pref.getBoolean(requireContext().getString(R.string.pref_key_autoplay_video_enabled), noControl)
        webView.setPlayWhenReady(playWhenReady)

        // Apply the last known mute state to the player
        if (defaultSoundEnabled != true) {
            // Only true unmutes, so a null defaultSoundEnabled also mutes.
            webView.queueCommand("mute", true)
        } else {
            webView.queueCommand("mute", false)
        }

        insetsHelper = WindowInsetsControllerCompat(requireActivity().window, view)
        // While fullscreen, a swipe brings the hidden bars back for a short time.
        insetsHelper?.apply { systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE }
        loadVideo(false)
        // Switch to fullscreen once the view is attached to a window
        if (directToFullscreen) {
            // setAutoPlay needs the view's parent and the decor view, so the switch waits for
            // attachment; the listener removes itself so it runs once.
            if (view.isAttachedToWindow) {
                suppressPauseEvent = true
                // Toggling the current state enters fullscreen when the fragment is not already in
                // it.
                setAutoPlay(mIsFullscreen.not())
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        suppressPauseEvent = true
                        setAutoPlay(mIsFullscreen.not())
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    /**
     * When fullscreen and directToFullscreen is false, leaves fullscreen and returns true;
     * otherwise steps back in the web view history when possible and returns true, and returns
     * false when neither applies.
     */
    override fun isPlaying(): Boolean {
        if (mIsFullscreen && (directToFullscreen.not())) {
            suppressPauseEvent = true
            setAutoPlay(mIsFullscreen.not())
            return true
        }
        if (getPlayerWebView() != null && getPlayerWebView() != null && getPlayerWebView()?.canGoBack() == true ) {
            getPlayerWebView()?.goBack()
            return true
        } else {
            return false
        }
    }

    override fun isPaused(): Boolean {
        return isAdActive
    }

    override fun isFinished(): Boolean {
        return controlsVisible
    }

    override fun setFullscreen(isFullscreen: Boolean) {
        controlsVisible = isFullscreen
    }

    /**
     * Each state flag changes only when the event actually flips it, so updateProgressBar runs
     * once per change rather than once per repeated event.
     */
    override fun onEvent(mediaEvent: PlayerEvent) {
        if (mediaEvent is AdStartEvent) {
            if (!isAdActive) {
                isAdActive = true
                updateProgressBar()
            }
        } else if (mediaEvent is PlayingEvent) {
            // A playing event while the fragment is not resumed is answered with release(), which
            // queues a pause command, and wasPlaying records that playback was stopped.
            if (!isResumed) {
                release()
                wasPlaying = true
            }
        } else if (mediaEvent is VolumeChangeEvent) {
            // The mute state is read from the payload text; a null payload sets
            // defaultSoundEnabled to null, which onViewCreated treats as muted.
            defaultSoundEnabled = mediaEvent.payload?.contains("muted=false")
        } else if (mediaEvent is VideoEndEvent) {
            if (isVideoPlaying) {
                isVideoPlaying = false
                updateProgressBar()
            }
            // Completion is reported even when no play state was recorded.
            sendPlayerEvent(this, "event_on_video_completed")
        } else if (mediaEvent is PlayEvent) {
            if (!isVideoPlaying) {
                isVideoPlaying = true
                updateProgressBar()
            }
            // Don't send the event when it was caused by a fullscreen switch
            if (!suppressPauseEvent) {
                sendPlayerEvent(this, "event_on_video_play")
            }
            // The flag is cleared only here, so a pause caused by a fullscreen switch stays
            // unreported until the next play event.
            suppressPauseEvent = false
        } else if (mediaEvent is PauseEvent) {
            if (isVideoPlaying) {
                isVideoPlaying = false
                updateProgressBar()
            }
            // Don't send the event when it was caused by a fullscreen switch
            if (!suppressPauseEvent) {
                sendPlayerEvent(this, "event_on_video_pause")
            }
        } else if (mediaEvent is AdEndEvent || mediaEvent is AdPauseEvent) {
            if (isAdActive) {
                isAdActive = false
                updateProgressBar()
            }
        } else if (mediaEvent is FullscreenToggleRequestedEvent) {
            suppressPauseEvent = true
            // A fullscreen request from the player toggles the fragment's own fullscreen layout.
            setAutoPlay(mIsFullscreen.not())
        } else if (mediaEvent is GenericPlayerEvent) {
            // A waiting event while playing drops the play state so the progress bar shows again.
            if (mediaEvent.name == "waiting" && isVideoPlaying) {
                isVideoPlaying = false
                updateProgressBar()
            }
        }
    }

    /**
     * Sends the fixed player settings, adding ads_params when the preroll config and its
     * Dailymotion part both have them, then queues a load command carrying the video id when known
     * and queue-enable.
     */
    fun loadVideo(autoPlayEnabled: Boolean) {
        updateProgressBar()

        val parameters = LinkedHashMap<String, String>()
        parameters.apply {
            put("sharing-enable", "false")
            put("watchlater-enable", "false")
            put("like-enable", "false")
            put("collections-enable", "false")
            put("fullscreen-action", "trigger_event")
            // Only the language code is sent, e.g. fr for a French default locale.
            put("locale", Locale.getDefault().language)
            val prerollConfig = prerollPlacement
            if (prerollConfig != null) {
                val dailymotionConfig = prerollConfig.dailymotion
                if (dailymotionConfig != null) {
                    val adsParams = dailymotionConfig.adsParams
                    if (adsParams != null) {
                        put("ads_params", adsParams)
                    }
                }
            }
        }

        var params: LinkedHashMap<String, String?> = LinkedHashMap()
        val video = videoInfo
        if (video != null && video.id != null) {
            // Without an id the load command carries only queue-enable.
            params!!["video"] = video.id
        }
        params!!["queue-enable"] = autoPlayEnabled.toString()

        if (isDebuggable) {
            params.toString()
        }

        getPlayerWebView()?.initialize(parameters, emptyMap())
        getPlayerWebView()?.apply {
            // While the player is not initialized, a second parameter set is applied that also carries "pubtool" and
            // the load call's queue-enable value.
            if (!isInitialized) {
                val initParams: HashMap<String, String?> = HashMap()
                initParams!!.apply {
                    put("sharing-enable", "false")
                    put("watchlater-enable", "false")
                    put("like-enable", "false")
                    put("collections-enable", "false")
                    put("fullscreen-action", "trigger_event")
                    put("locale", Locale.getDefault().language)
                    put("queue-enable", "false")
                    put("pubtool", "androidsdk")

                    // params always holds queue-enable from above, so the false default is always
                    // replaced; loadVideo(true) initializes with queue-enable true.
                    if (params.containsKey("queue-enable")) {
                        put("queue-enable", params["queue-enable"])
                    }
                }
                initialize(initParams, emptyMap())
            }

            queueCommand("load", params)
        }
    }

    fun updateProgressBar() {
        // With no PlayerWebView, only isVideoPlaying and isAdActive decide.
        val player = webView as? PlayerWebView
        // Hides the progress bar if the video has ended, is playing, paused or showing an ad;
        // shows it otherwise.
        if (player?.isEnded == true || isVideoPlaying || player?.videoPaused == true || isAdActive) {
            progressBar?.hide()
        } else {
            progressBar?.show()
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
