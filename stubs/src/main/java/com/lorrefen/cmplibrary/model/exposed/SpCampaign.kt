// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

import com.lorrefen.cmplibrary.exception.CampaignType

/**
 * One consent campaign of a [SpConfig]: its legislation, the targeting that picks its message,
 * and the privacy manager id it opens (null: the property's default one).
 */
data class SpCampaign(
    val campaignType: CampaignType,
    val targetingParams: List<TargetingParam>,
    val privacyManagerId: String?
)
