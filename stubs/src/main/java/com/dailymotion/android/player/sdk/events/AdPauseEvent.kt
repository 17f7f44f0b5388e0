// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves. The first commit holds the SDK's class itself, as
// unnamed.AdPauseEvent: this name points at it, so the class is built once.
package com.dailymotion.android.player.sdk.events

/** The player's "ad_pause" event. */
typealias AdPauseEvent = unnamed.AdPauseEvent
