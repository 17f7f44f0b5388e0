package com.telsanex.youpub.tracking.mediametrie

import unnamed.VideoTrackerBase

/**
 * Médiamétrie's eStat audience tracker of one video: the address of the video played
 * ([videoUrl]) and whether audience tracking is allowed ([isTrackingEnabled]). The player helper
 * hands it to the player fragment with the player's options.
 */
class EstatVideoTracker(val videoUrl: String, val isTrackingEnabled: Boolean) : VideoTrackerBase()
