// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

/**
 * The GDPR campaign's part of [SPConsents]; the app reads its [consent].
 */
class GdprCampaignConsent(val consent: GdprConsent)
