// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves.
package com.dailymotion.android.player.sdk.events

/** Any other event ("waiting", "seeking"…), known by its [name]. */
class GenericPlayerEvent(name: String, payload: String?) : PlayerEvent(name, payload)
