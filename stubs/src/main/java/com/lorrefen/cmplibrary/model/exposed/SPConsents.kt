// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

/**
 * The consents of every campaign, passed to `SpClient.onConsentReady` and `onSpFinished`; [gdpr]
 * is null while the user has not answered the GDPR message.
 */
class SPConsents(val gdpr: GdprCampaignConsent?)
