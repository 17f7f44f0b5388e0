// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

/**
 * One key/value that the consent server uses to pick the message of a campaign.
 */
data class TargetingParam(val key: String, val value: String)
