// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

/**
 * The user's GDPR choice: the accepted purpose (category) ids and vendor ids, as stored in the
 * `IABTCF_PurposeConsents` and `IABTCF_VendorConsents` preferences, and the TC string.
 */
class GdprConsent(
    val acceptedCategories: List<String>,
    val acceptedVendors: List<String>,
    val tcString: String
)
