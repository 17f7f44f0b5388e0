// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves.
package com.dailymotion.android.player.sdk.events

/** The player's "fullscreen_toggle_requested" event. */
class FullscreenToggleRequestedEvent(payload: String?) : PlayerEvent("fullscreen_toggle_requested", payload)
