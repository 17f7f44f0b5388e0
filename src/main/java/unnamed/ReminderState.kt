/*
 * ensureConsent only checks the request while the flag is false. It logs a present request and
 * sets the flag true, or sets the flag false, then returns the flag. Once the flag is true, later
 * calls return true without logging.
 */
package unnamed

interface ReminderState {
    var isConsentSet: Boolean
    fun getConsentRequest(): ConsentRequest?
    val analyticsController: AnalyticsInitializer
    /**
     * Defaults to the analytics controller, so that type must also be a Logger2.
     */
    val logger: Logger2 get() = analyticsController

    companion object ReminderHelper {
        fun ensureConsent(db: ReminderState): Boolean {
            if (!db.isConsentSet) {
                val isConsentEnabled: Boolean
                if (db.getConsentRequest() != null) {
                    db.logger.log(db.getConsentRequest())
                    isConsentEnabled = true
                } else {
                    isConsentEnabled = false
                }
                db.isConsentSet = isConsentEnabled
            }
            return db.isConsentSet
        }
    }
}
