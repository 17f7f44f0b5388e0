package unnamed

import com.dailymotion.android.player.sdk.events.PlayerEvent

/**
 * The base of the Dailymotion player's events under the name that the ad events (`AdPauseEvent`,
 * `AdPlayEvent`, `AdStartEvent`) give it: the player stand-in's [PlayerEvent], built from the
 * event's name and the message it came in.
 */
typealias MediaEvent = PlayerEvent
