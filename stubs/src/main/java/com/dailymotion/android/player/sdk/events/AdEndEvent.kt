// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves.
package com.dailymotion.android.player.sdk.events

/** The player's "ad_end" event. */
class AdEndEvent(payload: String?) : PlayerEvent("ad_end", payload)
