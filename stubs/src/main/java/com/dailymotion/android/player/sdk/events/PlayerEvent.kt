// Stands in for the Dailymotion player SDK's events (com.dailymotion.android.player.sdk.events),
// which no registry serves: the events that the app tells apart, built from the player page's
// "event=name&…" messages.
package com.dailymotion.android.player.sdk.events

import android.net.Uri

/** A player event: its [name] and the message it came in ([payload]). */
open class PlayerEvent(val name: String, val payload: String?) {

    companion object {
        /** The event of a player page message, as the class the app reacts to. */
        fun fromQuery(query: String): PlayerEvent {
            val name = Uri.parse("?$query").getQueryParameter("event").orEmpty()
            return when (name) {
                "ad_start" -> AdStartEvent(query)
                "ad_end" -> AdEndEvent(query)
                "ad_pause" -> AdPauseEvent(query)
                "playing" -> PlayingEvent(query)
                "play" -> PlayEvent(query)
                "pause" -> PauseEvent(query)
                "video_end", "end" -> VideoEndEvent(name, query)
                "volumechange" -> VolumeChangeEvent(query)
                "fullscreen_toggle_requested" -> FullscreenToggleRequestedEvent(query)
                else -> GenericPlayerEvent(name, query)
            }
        }
    }
}
