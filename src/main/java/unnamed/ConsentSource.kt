/*
 * Supplies consent as a flow or as default and granted statuses, and updates consents.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ConsentSource {

    fun getConsentFlow(): Flow<Consent>

    fun getDefaultConsents(): PermissionStatus

    fun getGrantedConsents(): PermissionStatus

    fun updateConsents(ids: List<String>, vendors: List<String>)

}
