package unnamed

internal interface ReminderState {
    val isConsentSet: Boolean
    val consentRequest: ConsentRequest?
    val logger: Logger2

    fun setConsentSet(isSet: Boolean)

    companion object ReminderHelper {
        // Runs only while consent is unset. Without a consentRequest it stays false, so the next
        // call tries again.
        fun ensureConsent(db: ReminderState): Boolean {
            if (!db.isConsentSet) {
                val isConsentEnabled: Boolean
                if (db.consentRequest != null) {
                    db.logger.log(db.consentRequest)
                    isConsentEnabled = true
                } else {
                    isConsentEnabled = false
                }
                db.setConsentSet(isConsentEnabled)
            }
            return db.isConsentSet
        }
    }
}
