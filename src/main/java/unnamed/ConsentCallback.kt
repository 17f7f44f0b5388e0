package unnamed

/**
 * Called by [ConsentLauncher.showConsent] once the consent message of Home is loaded: when the
 * user had already answered, no consent screen opens and the [navigableView]'s screen goes on as
 * it is; either way the outcome is logged.
 */
class ConsentCallback(private val navigableView: NavigableView) : (Boolean) -> Unit {

    /** [consentScreenOpened] is true when the consent screen was opened for the user. */
    override fun invoke(consentScreenOpened: Boolean) {
        AppLog.forest.logDebug(
            "consent for %s: screen opened = %s",
            navigableView.activity.javaClass.simpleName,
            consentScreenOpened
        )
    }
}
