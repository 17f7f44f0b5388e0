// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

import com.lorrefen.cmplibrary.data.network.util.CampaignsEnv
import com.lorrefen.cmplibrary.model.MessageLanguage

/**
 * Which consent message to load: the publisher account, the property (app) and its campaigns,
 * built by `SpConfigDataBuilder`.
 */
data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val campaigns: List<SpCampaign>,
    val campaignsEnv: CampaignsEnv,
    val messageLanguage: MessageLanguage
)
