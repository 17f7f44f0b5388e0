/*
 * Plays a Brightcove video inside a WebView. onCreate reads the player id, CMP script, base URL
 * and optional destination from the arguments. onCreateView inflates the layout once and keeps it,
 * onViewCreated configures the WebView and registers a PlayerBridge under the name Android, and
 * loadHtml fills an HTML template and loads it. Native code drives the player by evaluating
 * pmPlayer script through the bridge, and the page's JavaScript reports ready, play, pause, load
 * start and metadata back through the bridge methods. CustomViewChromeClient lays the page's
 * fullscreen view over the activity and switches immersive system UI through setAutoPlay.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import com.dev.voici.R

class BrightcovePlayerFragment : VideoPlayerFragment() {

    companion object {
        const val layoutIdDefault = 0

        /**
         * Runs the action on the UI thread only when the fragment has an activity and is at least
         * RESUMED; otherwise the action is dropped, not queued. The thread hop matters because
         * WebView calls JavascriptInterface methods on a background thread.
         */
        private inline fun BrightcovePlayerFragment.runWhenResumed(crossinline action: () -> Unit) {
            activity?.let {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    it.runOnUiThread { action() }
                }
            }
        }
    }

    /**
     * Set in onCreate, which throws if extra_webview_player_id is missing, so loadHtml must not
     * run before onCreate.
     */
    lateinit var playerId: String
    /**
     * Inserted verbatim into the page head; empty when the argument is absent.
     */
    private lateinit var cmpScript: String
    private lateinit var baseUrl: String
    /**
     * Assigned only when the argument key is present; loadHtml substitutes an empty string for
     * null.
     */
    var brightcoveDestination: String? = null
    var bridge: PlayerBridge? = null
    /**
     * Created in onViewCreated and null before that, so the safe calls through it are skipped
     * until then.
     */
    var customViewChrome: CustomViewChromeClient? = null
    private var fullscreen = false
    val playerType = 1

    override fun isFinished(): Boolean {
        return fullscreen
    }

    /**
     * True between the page's play and pause events as recorded by the bridge; false when there is
     * no bridge, for example after onDestroy.
     */
    override fun isReady(): Boolean {
        return bridge?.playing == true
    }

    override fun isPlaying(): Boolean {
        // Leaves the custom fullscreen view when one is shown
        if (customViewChrome?.customView != null) {
            customViewChrome?.onHideCustomView()
            return true
        }
        return false
    }

    override fun isPaused(): Boolean {
        return false
    }

    /**
     * true saves the current system UI flags and applies immersive fullscreen flags; false
     * restores the saved flags.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        // FlagFullscreen
        val window = requireActivity().window
        val decor = window.decorView
        if (autoPlay) {
            // Saves only on the first entry, so a second true call cannot overwrite the original
            // flags with the immersive ones.
            if (lastPosition == null) {
                lastPosition = decor.systemUiVisibility
            }
            val m = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decor.systemUiVisibility = m
        } else {
            // Falls back to 0, meaning no flags, when nothing was saved; clearing lastPosition
            // lets the next entry save afresh.
            decor.systemUiVisibility = lastPosition ?: 0
            lastPosition = null
        }
        // The new flags change the system window insets, so the fullscreen frame's padding is
        // recomputed.
        customViewChrome?.updateInsets()
    }

    override fun pause() {
        if (isResumed) {
            bridge?.evaluateScript("pmPlayer.play()")
        } else {
            wasPlaying = true
        }
    }

    override fun resume() {
        // no-op
    }

    override fun release() {
        bridge?.evaluateScript("pmPlayer.pause()")
    }

    override fun setAdsOptions(options: VideoTrackerBase?) {
    }

    override fun setFullscreen(enabled: Boolean) {
        this.fullscreen = enabled
    }

    override val type: Int get() = playerType

    override fun loadVideo(video: VideoItem, reload: Boolean) {
        // A video equal to the current one is ignored, so the page is not rebuilt for it.
        if (videoInfo != video) {
            videoInfo = video
            // With no arguments bundle the safe call skips storing, but the page is still rebuilt.
            arguments?.putParcelable("extra_video_id", video)
            loadHtml(reload = false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation changes the insets, so the fullscreen frame's padding is refreshed.
        customViewChrome?.updateInsets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        playerId = requireNotNull(arguments.getString("extra_webview_player_id"))
        cmpScript = arguments.getString("extra_webview_player_cmp_script") ?: ""
        // The default applies when the key is missing or mapped to null.
        baseUrl = arguments.getString("extra_webview_player_base_url", "https://www.publisher.example")
        if (arguments.containsKey("extra_tracking_brightcove_destination")) {
            brightcoveDestination = arguments.getString("extra_tracking_brightcove_destination")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated tree is kept in parentContainer and returned on later calls, so the WebView
        // and its loaded page survive view recreation.
        if (parentContainer == null) {
            parentContainer = inflater.inflate(R.layout.youpub_f_brightcove_webvideoplayer,
                container, false) as ViewGroup
            webView =  parentContainer?.findViewById<WebView>(R.id.webview)
            progressBar = parentContainer?.findViewById<ContentLoadingProgressBar>(R.id.progress)
        }
        return parentContainer;
    }

    /**
     * Unregistering the interface and dropping the bridge makes isReady report false from here on.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.removeJavascriptInterface("Android")
        bridge = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // view disappeared
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.let { webView ->
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            webView.settings.javaScriptEnabled = true
            webView.settings.useWideViewPort = false
            webView.settings.domStorageEnabled = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.webViewClient = ExternalLinkWebViewClient(this)
            customViewChrome = CustomViewChromeClient()
            webView.webChromeClient = customViewChrome
            webView.settings.allowFileAccessFromFileURLs = true

            // Clears any interface left from an earlier view creation on the retained WebView
            // before the new bridge is registered.
            webView.removeJavascriptInterface("Android")
            val bridge = PlayerBridge()
            webView.addJavascriptInterface(bridge, "Android")
            this.bridge = bridge
        }

        // Objects added with addJavascriptInterface are visible only to pages loaded afterwards,
        // so the page is loaded last.
        loadHtml(reload = false)
    }

    fun loadHtml(reload: Boolean) {
        webView?.let {
            val baseUrl = baseUrl
            // With no video the data-video-id attribute is left empty.
            val videoId: String = videoInfo?.id ?: ""
            // The bracketed placeholders are replaced below. [AUTOPLAY] becomes autoplay="any"
            // when the autoplay preference is on and autoplay="false" otherwise, defaulting to
            // off. The script registers listeners that call the Android bridge on ready,
            // loadedmetadata, play, pause and loadstart.
            val html = ("<!doctype html>" +
                    "<html>" +
                    "<head><meta charset=\"UTF-8\">[CMP_SCRIPT]</head>" +
                    "<body style=\"background:#000000;\">" +
                    "<div style=\"max-width: 100%\"> \n" +
                    "  <video-js id=\"pmPlayer\"\n" +
                    "    data-video-id=\"[VIDEO_ID]\"\n" +
                    "    data-account=\"[ACCOUNT_ID]\"\n" +
                    "    data-player=\"[PLAYER_ID]\"\n" +
                    "    data-embed=\"default\"\n" +
                    "    controls=\"\"\n" +
                    "    [AUTOPLAY]\n" +
                    "    data-application-id=\"[DESTINATION]\"\n" +
                    "    class=\"vjs-fluid\"></video-js>\n" +
                    "</div>\n" +
                    "<script\n" +
                    "  src=\"//players.brightcove.net/[ACCOUNT_ID]/[PLAYER_ID]_default/index.min.js\">\n" +
                    "</script>\n" +
                    "<script>var pmPlayer = null;(function() {\n" +
                    "   pmPlayer = videojs.getPlayer('pmPlayer');\n" +
                    "   pmPlayer.ready(function() {\n" +
                    "       Android.onReady();\n" +
                    "   });\n" +
                    "   pmPlayer.on('loadedmetadata', function() {\n" +
                    "       Android.onLoadedMetadata();\n" +
                    "   });" +
                    "   pmPlayer.on('play', function() {\n" +
                    "       Android.onPlay();\n" +
                    "   });" +
                    "   pmPlayer.on('pause', function() {\n" +
                    "       Android.onPause();\n" +
                    "   });" +
                    "   pmPlayer.on('loadstart', function() {\n" +
                    "       Android.onLoadStart();\n" +
                    "   });" +
                    "})();</script>" +
                    "</body>" +
                    "</html>")
                .replace("[VIDEO_ID]", videoId)
                .replace("[PLAYER_ID]", playerId)
                .replace("[ACCOUNT_ID]", "")
                .replace("[DESTINATION]", brightcoveDestination ?: "")
                .replace("[AUTOPLAY]", if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(
                        getString(R.string.pref_key_autoplay_video_enabled), false) ) "autoplay=\"any\"" else "autoplay=\"false\"")
                .replace("[CMP_SCRIPT]", cmpScript)

            // The base URL gives the page its origin, so the protocol-relative player script
            // source resolves against that scheme.
            it.loadDataWithBaseURL(baseUrl, html, "text/html", Charsets.UTF_8.toString(), null)
        }
    }

    /**
     * Shows the WebView's fullscreen view inside a black frame added to the activity's decor view,
     * and removes that frame on hide.
     */
    inner class CustomViewChromeClient : WebChromeClient() {

        var customView: FrameLayout? = null
            private set

        private var customViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
            // Kept so that onHideCustomView can tell the WebView the view is gone.
            customViewCallback = callback
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            val frame = FrameLayout(requireActivity())
            frame.setBackgroundColor(0xFF000000.toInt())
            // A clickable frame takes touches that would otherwise reach the views beneath it.
            frame.isClickable = true
            frame.addView(view, layoutParams)
            (activity?.window?.decorView as? ViewGroup)?.addView(frame, layoutParams)
            customView = frame
            setAutoPlay(true)
        }

        override fun onHideCustomView() {
            // Detaches only when a frame is shown, but the system UI flags are restored in either
            // case.
            customView?.let { frame ->
                AppUtils.hide(frame)
                val activity = activity
                (activity?.window?.decorView as? ViewGroup)?.removeView(frame)
                customView = null
                // Called after the frame is removed, so the WebView can take its video view back.
                customViewCallback?.onCustomViewHidden()
            }
            setAutoPlay(false)
        }

        /**
         * Does nothing without a custom view. Otherwise it installs an insets listener, then asks
         * for insets at once if the frame is attached, or registers an attach-state listener if it
         * is not, since detached views receive no insets.
         */
        fun updateInsets() {
            customView?.let { frame ->
                val originalPadding = ViewPadding(frame.paddingLeft, frame.paddingTop,
                    frame.paddingRight, frame.paddingBottom)
                val applyInsets = { v: View, fromSystem: WindowInsets, insetsPadding: ViewPadding ->
                    if (customView != null) {
                        v.setPaddingRelative(fromSystem.systemWindowInsetLeft,
                            fromSystem.systemWindowInsetTop,
                            fromSystem.systemWindowInsetRight,
                            fromSystem.systemWindowInsetBottom)
                    } else {
                        v.setPaddingRelative(0, 0, 0, 0)
                    }
                }
                frame.setOnApplyWindowInsetsListener(
                    InsetsApplier(applyInsets, originalPadding))
                if (frame.isAttachedToWindow) {
                    frame.requestApplyInsets()
                } else {
                    frame.addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
                }
            }
        }

    }

    /**
     * Registered with the page as Android. Its annotated methods run on a WebView background
     * thread, so UI work goes through runWhenResumed.
     */
    inner class PlayerBridge {

        var playing = false

        fun evaluateScript(script: String) {
            // The "javascript:" prefix is prepended, and the null callback discards the result.
            webView?.evaluateJavascript("javascript:$script", null /* callback */)
        }

        @JavascriptInterface
        fun onReady() {
            // Shows the WebView and hides the progress bar once the player is ready, but only if
            // the fragment is resumed at that moment.
            runWhenResumed {
                webView?.let { AppUtils.show(it) }
                (progressBar as View?)?.let { AppUtils.hide(it) }
            }
        }

        @JavascriptInterface
        fun onPlay() {
            playing = true
        }

        @JavascriptInterface
        fun onPause() {
            playing = false
        }

        @JavascriptInterface
        fun onLoadStart() {
            runWhenResumed {}
        }

        @JavascriptInterface
        fun onLoadedMetadata() {
            runWhenResumed {
                // Checked after metadata has loaded, so enterFullScreen runs on a player that
                // already has its video.
                if (directToFullscreen) {
                    evaluateScript("pmPlayer.enterFullScreen()")
                }
            }
        }
    }

}
