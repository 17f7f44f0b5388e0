// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model

/**
 * Tab that the privacy manager opens on (`SpConsentLib.loadPrivacyManager`).
 */
enum class PMTab {
    PURPOSES
}
