package unnamed

/**
 * Whether a screen may send its audience events: the screen's page view is logged once when it
 * has a tracking request ([ReminderState.ReminderHelper.ensureConsent]), and only then do its
 * other events go out.
 */
object TrackingConsent {

    @JvmStatic
    fun isGranted(screen: ReminderState): Boolean = ReminderState.ReminderHelper.ensureConsent(screen)
}
