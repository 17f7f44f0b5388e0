package unnamed

import com.lorrefen.cmplibrary.model.exposed.SPConsents

/**
 * The vendor ids that the user accepted in [consents] (none while the GDPR message is
 * unanswered): the list that ConsentManager.updateConsents stores beside the accepted purposes,
 * and that the ads and analytics vendor filters then check their vendor ids against.
 */
fun consentPayload(consents: SPConsents): List<String> =
    consents.gdpr?.consent?.acceptedVendors ?: emptyList()
