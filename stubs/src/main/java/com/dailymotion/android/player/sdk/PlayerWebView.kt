// Stands in for the Dailymotion player SDK (com.dailymotion.android.player.sdk), which no registry
// serves: only the members that the app calls, written from its callers. It is a plain WebView that
// loads Dailymotion's embed player page and turns the page's events into PlayerEvents.
package com.dailymotion.android.player.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dailymotion.android.player.sdk.events.PlayerEvent

/**
 * The Dailymotion player in a WebView. [initialize] loads the embed page with the player's
 * parameters; the commands queued with [queueCommand] before the page says it is ready are sent
 * once it is ([isInitialized]). The page reports its events through the "dmpNativeBridge"
 * interface; they reach the [EventListener] on the main thread and keep the play state
 * ([videoPaused], [isEnded]) up to date.
 */
@SuppressLint("SetJavaScriptEnabled")
class PlayerWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** Receives the player's events. */
    fun interface EventListener {
        fun onEvent(event: PlayerEvent)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingCommands = ArrayList<String>()
    private var eventListener: EventListener? = null
    private var playWhenReady = true

    /** True once the player page has reported that its API is ready. */
    var isInitialized = false
        private set

    /** True while the video is paused (or not started). */
    var videoPaused = true
        private set

    /** True once the video has played to its end. */
    var isEnded = false
        private set

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        addJavascriptInterface(PlayerBridge(), "dmpNativeBridge")
    }

    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    fun setIsWebContentsDebuggingEnabled(enabled: Boolean) {
        setWebContentsDebuggingEnabled(enabled)
    }

    /** Whether a loaded video starts by itself. */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        queueCommand(if (playWhenReady) "play" else "pause")
    }

    /** Shows the player's fullscreen button as on (true) or off. */
    fun setFullscreenButton(fullscreen: Boolean) {
        queueCommand("notifyFullscreenChanged", fullscreen)
    }

    /** Loads the embed player page with [parameters] as its query; [headers] go with the request. */
    fun initialize(parameters: Map<String, String?>, headers: Map<String, String>) {
        val uri = Uri.parse(PLAYER_URL).buildUpon()
        parameters.forEach { (key, value) -> if (value != null) uri.appendQueryParameter(key, value) }
        uri.appendQueryParameter("autoplay", playWhenReady.toString())
        loadUrl(uri.build().toString(), headers)
    }

    /**
     * Sends a command to the player ("play", "pause", "mute" true, "load" with its parameters):
     * at once when the player is ready, when it becomes ready otherwise.
     */
    fun queueCommand(method: String, vararg params: Any?) {
        val script = "player.$method(${params.joinToString(",") { toJavascript(it) }});"
        if (isInitialized) {
            evaluateJavascript(script, null)
        } else {
            pendingCommands.add(script)
        }
    }

    private fun toJavascript(value: Any?): String = when (value) {
        null -> "null"
        is Boolean, is Number -> value.toString()
        is Map<*, *> -> value.entries.joinToString(",", "{", "}") { (key, item) -> "\"$key\":${toJavascript(item)}" }
        else -> "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\""
    }

    /** A page event as "event=name&key=value…": updates the state, then tells the listener. */
    private fun onPlayerEvent(query: String) {
        val event = PlayerEvent.fromQuery(query)
        when (event.name) {
            "apiready" -> {
                isInitialized = true
                pendingCommands.forEach { evaluateJavascript(it, null) }
                pendingCommands.clear()
            }
            "play", "playing" -> {
                videoPaused = false
                isEnded = false
            }
            "pause" -> videoPaused = true
            "video_end", "end" -> {
                videoPaused = true
                isEnded = true
            }
        }
        eventListener?.onEvent(event)
    }

    /** The JavaScript side of the player page. */
    private inner class PlayerBridge {
        @JavascriptInterface
        fun triggerEvent(query: String) {
            mainHandler.post { onPlayerEvent(query) }
        }
    }

    private companion object {
        const val PLAYER_URL = "https://www.dailymotion.com/embed/"
    }
}
