/*
 * Base fragment for a video player whose view can be moved between container views, with an
 * optional WebView and progress bar. onCreate reads the video and its unique id from the
 * arguments, along with optional sound, autoplay, fullscreen and scroll-sync flags. When the
 * fragment pauses or its view detaches from the window, the player is released and wasPlaying
 * records its state. On resume or reattach, wasPlaying is read once to call pause or release, then
 * cleared. Player events go out as synchronous local broadcasts.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.dev.voici.R
import com.telsanex.youpub.VideoPlayerHelper
import java.lang.ref.SoftReference

abstract class VideoPlayerFragment : Fragment(), VideoPlayerHelper.PlayableFragment {

    protected val pref by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    /**
     * Set in onCreate from extra_unique_id, falling back to the video's uid; it stays empty until
     * then.
     */
    final override var uniqueId = ""

    val locationBuffer = IntArray(2)
    /**
     * Registered on the view tree only when syncHeaderIntegration is set, between onStart and
     * onStop.
     */
    private val scrollListener = ScrollListener(this)
    private val attachStateListener = object : View.OnAttachStateChangeListener {

        // A stored true calls pause() and a stored false calls release(); clearing wasPlaying
        // afterwards applies it only once.
        override fun onViewAttachedToWindow(v: View) {
            webView?.onResume()
            wasPlaying?.let { playing ->
                if (playing) {
                    pause()
                } else {
                    release()
                }
                wasPlaying = null
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Readiness is recorded before the release, so reattaching knows whether to call
            // pause.
            wasPlaying = isReady()
            release()
            webView?.onPause()
        }

    }

    /**
     * Null means the argument was absent, as with the other nullable defaults.
     */
    private var forceAutoplay: Boolean? = null

    private var syncHeaderIntegration: Boolean = false
    protected var directToFullscreen: Boolean = false
    private var defaultAutoplayEnabled: Boolean? = null
    protected var defaultSoundEnabled: Boolean? = null

    /**
     * Held softly, so the container can be collected; a cleared reference makes the next
     * attachToContainer treat any parent as new.
     */
    protected var containerRef: SoftReference<ViewGroup>? = null
    protected var videoInfo: VideoItem? = null

    protected var parentContainer: ViewGroup? = null
    protected var retainViewHierarchy = false
    protected var wasPlaying: Boolean? = null
    protected var webView: WebView? = null
    protected var progressBar: ContentLoadingProgressBar? = null
    var lastPosition: Int? = null
    var isOnScreen = false


    companion object PlayableVideo {

        const val DEFAULT_FLAGS = 0

        /**
         * Sends only while the fragment is visible and has a context; receivers run before
         * sendBroadcastSync returns, and the id extra is null without videoInfo.
         */
        @JvmStatic
        fun sendPlayerEvent(videoPlayer: VideoPlayerFragment, event: String) {
            if (videoPlayer.isVisible) {
                val intent = Intent()
                intent.action = "action_video_player_event"
                intent.putExtra("key_event_type", event)
                intent.putExtra("key_video_id", videoPlayer.videoInfo?.id)
                videoPlayer.context?.let { context ->
                    LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent)
                }
            }
        }
    }

    /**
     * A new parent gets this view, detached from its old parent, as its only full-size child; with
     * retainViewHierarchy, only the reference changes.
     */
    override fun attachToContainer(parent: ViewGroup) {
        if (containerRef?.get() != parent) {
            containerRef?.clear()
            containerRef = SoftReference(parent)

            if (!retainViewHierarchy) {
                view?.also { view ->
                    (view.parent as? ViewGroup)?.removeView(view)

                    if (parent.childCount > 0) {
                        parent.removeAllViews()
                    }

                    parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
            }
        }

        // Runs on every call, even when the container is unchanged: a player neither ready nor
        // paused gets pause().
        if (!isReady() && !isPaused()) {
            pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance across configuration changes, which is why onPause skips releasing
        // while the activity is changing configurations.
        retainInstance = true

        arguments?.also { args ->

            videoInfo = requireNotNull(args.getParcelable<Parcelable>("extra_video_id")) as VideoItem

            // With no extra_unique_id, videoInfo's uid is used, and requireNotNull throws if the
            // result is null.
            uniqueId = requireNotNull(args.getString("extra_unique_id", videoInfo?.uid))

            // The containsKey checks leave the defaults null when an argument is absent, so null
            // means unset rather than false.
            if (args.containsKey("extra_default_sound_enabled")) {
                defaultSoundEnabled = args.getBoolean("extra_default_sound_enabled")
            }

            if (args.containsKey("extra_default_autoplay_enabled")) {
                defaultAutoplayEnabled = args.getBoolean("extra_default_autoplay_enabled")
            }

            if (args.containsKey("extra_direct_to_fullscreen")) {
                directToFullscreen = args.getBoolean("extra_direct_to_fullscreen", false)
            }

            if (args.containsKey("extra_sync_is_header_integration")) {
                syncHeaderIntegration = args.getBoolean("extra_sync_is_header_integration", false)
            }

            if(args.containsKey("extra_force_autoplay_now")) {
                forceAutoplay = args.getBoolean("extra_force_autoplay_now")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        containerRef?.clear()
        containerRef = null
        webView?.destroy()
        webView = null
        progressBar = null
        parentContainer = null
    }

    override fun onDestroyView() {
        // Only when this fragment's manager is not the activity's, for example when nested in
        // another fragment, is parentContainer removed from its parent.
        if (requireActivity().supportFragmentManager != parentFragmentManager) {
            (parentContainer?.parent as? ViewGroup)?.removeView(parentContainer)
        }
        // Without this, the attach and detach callbacks of a discarded view would keep releasing
        // and pausing the player.
        view?.removeOnAttachStateChangeListener(attachStateListener)
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        webView?.onPause()
        // Skipped during configuration changes; otherwise a ready or paused player is released and
        // wasPlaying=true makes onResume call pause().
        if (!requireActivity().isChangingConfigurations && (isReady() || isPaused())) {
            release()
            wasPlaying = true
        }
    }

    final override fun onResume() {
        super.onResume()
        // Mirrors the window reattach handling: a stored true calls pause(), a stored false calls
        // release(), and then the flag is cleared.
        webView?.onResume()
        wasPlaying?.let { playing ->
            if (playing) {
                pause()
            } else {
                release()
            }
            wasPlaying = null
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
        // wasPlaying is saved only when set, so an unset flag restores as absent.
        wasPlaying?.let { playing ->
            outState.putBoolean("wasPlaying", playing)
        }
    }

    final override fun onStart() {
        super.onStart()
        // The scroll listener is added here and removed in onStop, and only with header
        // integration enabled.
        if (syncHeaderIntegration) {
            view?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
        }
    }

    final override fun onStop() {
        super.onStop()
        if (syncHeaderIntegration) {
            view?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val videoPlayerAlwaysSoundEnabled = pref
            .getBoolean(
                context.getString(R.string.pref_key_sound_video_enabled),
                defaultSoundEnabled ?: false
            )

        view.addOnAttachStateChangeListener(attachStateListener)
        // Sound is on unless default autoplay is explicitly true, and forced autoplay turns it
        // back on. For example, autoplay true with no force flag gives false, autoplay null gives
        // true, and both true gives true.
        defaultSoundEnabled = defaultAutoplayEnabled != true || forceAutoplay == true

        // Fullscreen overrides the result above and always turns sound on.
        if (directToFullscreen) {
            defaultSoundEnabled = true
        }
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.also { args ->
            webView?.saveState(args)
            // An absent key leaves wasPlaying unchanged.
            if (args.containsKey("wasPlaying")) {
                wasPlaying = args.getBoolean("wasPlaying")
            }
        }
    }
}
