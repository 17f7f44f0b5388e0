// Stands in for an event of the Dailymotion player SDK (com.dailymotion.android.player.sdk.events),
// which no registry serves.
package com.dailymotion.android.player.sdk.events

/** The end of the video ("video_end", or "end" on older player pages). */
class VideoEndEvent(name: String, payload: String?) : PlayerEvent(name, payload)
