// Stands in for the Dailymotion player SDK's events (com.dailymotion.android.player.sdk.events),
// which no registry serves: the events that the app tells apart, built from the player page's
// "event=name&…" messages. Where the first commit holds the SDK's event class itself (in
// `unnamed`, on this base as `MediaEvent`), that class is the one built, with the values that the
// SDK's own message handler (`MessageRunnable`) reads from the message.
package com.dailymotion.android.player.sdk.events

import java.net.URLDecoder
import unnamed.AdClickEvent
import unnamed.AdPlayEvent
import unnamed.BufferEndEvent
import unnamed.BufferStartEvent
import unnamed.ControlsChangeEvent
import unnamed.ErrorException
import unnamed.FullscreenChangeEvent
import unnamed.PlaybackPositionEvent
import unnamed.PlayerEvent2

/** A player event: its [name] and the message it came in ([payload]). */
open class PlayerEvent(val name: String, val payload: String?) {

    companion object {
        /** The event of a player page message, as the class the app reacts to. */
        fun fromQuery(query: String): PlayerEvent {
            val parameters = parameters(query)
            val name = parameters["event"].orEmpty()
            return when (name) {
                "ad_start" -> AdStartEvent(query, parameters["adData[adDuration]"]?.toFloatOrNull() ?: 1.0f)
                "ad_end" -> AdEndEvent(query)
                "ad_pause" -> AdPauseEvent(query)
                "ad_play" -> AdPlayEvent(query)
                "ad_click" -> AdClickEvent(query)
                "ad_bufferStart" -> BufferStartEvent(query)
                "ad_bufferEnd" -> BufferEndEvent(query)
                "playing" -> PlayingEvent(query)
                "play" -> PlayEvent(query)
                "pause" -> PauseEvent(query)
                "video_end", "end" -> VideoEndEvent(name, query)
                "volumechange" -> VolumeChangeEvent(query, parameters["muted"]?.toBoolean() ?: false)
                "fullscreen_toggle_requested" -> FullscreenToggleRequestedEvent(query)
                "fullscreenchange" -> FullscreenChangeEvent(query, parameters["fullscreen"] == "true")
                "controlschange" -> ControlsChangeEvent(query)
                "error" -> ErrorException(query)
                "progress" -> PlaybackPositionEvent(query, 0)
                "seeked" -> PlaybackPositionEvent(query, 1)
                "add_to_collection_requested" -> unnamed.PlayerEvent(query, 0)
                "gesture_end" -> unnamed.PlayerEvent(query, 1)
                "loadedmetadata" -> unnamed.PlayerEvent(query, 2)
                "playback_ready" -> unnamed.PlayerEvent(query, 3)
                "apiready" -> PlayerEvent2(query, 0)
                "gesture_start" -> PlayerEvent2(query, 1)
                "menu_did_hide" -> PlayerEvent2(query, 2)
                "share_requested" -> PlayerEvent2(query, 3)
                "videochange" -> PlayerEvent2(query, 4)
                "watch_later_requested" -> PlayerEvent2(query, 5)
                else -> GenericPlayerEvent(name, query)
            }
        }

        /** The message's "key=value" pairs, decoded; a key without "=" has no value, a repeated key its last. */
        private fun parameters(query: String): Map<String, String?> {
            val parameters = HashMap<String, String?>()
            for (pair in URLDecoder.decode(query, "UTF-8").split("&")) {
                val parts = pair.split("=")
                when (parts.size) {
                    1 -> parameters[parts[0]] = null
                    2 -> parameters[parts[0]] = parts[1]
                }
            }
            return parameters
        }
    }
}
