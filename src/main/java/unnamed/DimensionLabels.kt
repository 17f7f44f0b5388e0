package unnamed

/** Labels of the coded custom dimensions built in [Analytics]. */
object DimensionLabels {

    /**
     * device_type (index 46), codes as Analytics.buildProperties computes them: 1-3 from the
     * watch/television/car checks, 4-8 from Configuration's UI mode types (desk, appliance, watch,
     * car, VR headset), 9 for a normal phone or tablet.
     */
    fun deviceType(code: Int): String = when (code) {
        1 -> "watch"
        2 -> "television"
        3 -> "car"
        4 -> "desk"
        5 -> "appliance"
        6 -> "watch"
        7 -> "car"
        8 -> "vr_headset"
        else -> "normal"
    }

    /** push_channel_notif_state (index 45), codes as [NotificationChannelChecker.channelState]. */
    fun pushChannelState(code: Int): String = when (code) {
        NotificationChannelChecker.NOTIFICATIONS_OFF -> "notifications_disabled"
        NotificationChannelChecker.CHANNEL_MISSING -> "channel_not_created"
        NotificationChannelChecker.CHANNEL_BLOCKED -> "channel_disabled"
        else -> "enabled"
    }
}
