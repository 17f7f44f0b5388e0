// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves. The first commit holds the SDK's class itself, as
// unnamed.VolumeChangeEvent: this name points at it, so the class is built once.
package com.dailymotion.android.player.sdk.events

/** The player's "volumechange" event, with whether the sound is off. */
typealias VolumeChangeEvent = unnamed.VolumeChangeEvent
