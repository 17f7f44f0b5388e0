// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.exception

/**
 * Legislation of a consent campaign; the app only runs the GDPR (TCF v2) one.
 */
enum class CampaignType {
    GDPR
}
