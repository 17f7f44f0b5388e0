/*
 * Emits its fixed Consent value to the manager's consentChannel on each invocation.
 */
package unnamed

class ConsentCollector(val consentManager: ConsentManager, val value: Consent) {

    suspend operator fun invoke() {
        consentManager.consentChannel.emit(value)
    }
}
