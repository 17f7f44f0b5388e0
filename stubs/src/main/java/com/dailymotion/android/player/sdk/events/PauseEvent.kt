// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves.
package com.dailymotion.android.player.sdk.events

/** The player's "pause" event. */
class PauseEvent(payload: String?) : PlayerEvent("pause", payload)
