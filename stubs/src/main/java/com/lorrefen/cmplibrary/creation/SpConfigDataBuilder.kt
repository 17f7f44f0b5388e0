// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.creation

import com.lorrefen.cmplibrary.data.network.util.CampaignsEnv
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.MessageLanguage
import com.lorrefen.cmplibrary.model.exposed.SpCampaign
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import com.lorrefen.cmplibrary.model.exposed.TargetingParam

/**
 * Collects the account, property and campaigns of a [SpConfig]. Account, property id and name
 * are required; [build] throws if one is missing.
 */
class SpConfigDataBuilder {

    private var accountId: Int? = null
    private var propertyId: Int? = null
    private var propertyName: String? = null
    private val campaigns = mutableListOf<SpCampaign>()
    private var campaignsEnv = CampaignsEnv.PUBLIC
    private var messageLanguage = MessageLanguage.FRENCH

    fun addAccountId(accountId: Int) = apply { this.accountId = accountId }

    fun addPropertyId(propertyId: Int) = apply { this.propertyId = propertyId }

    fun addPropertyName(propertyName: String) = apply { this.propertyName = propertyName }

    fun addCampaign(campaignType: CampaignType, targetingParams: List<TargetingParam>, privacyManagerId: String?) = apply {
        campaigns.add(SpCampaign(campaignType, targetingParams, privacyManagerId))
    }

    fun addCampaignsEnv(campaignsEnv: CampaignsEnv) = apply { this.campaignsEnv = campaignsEnv }

    fun addMessageLanguage(messageLanguage: MessageLanguage) = apply { this.messageLanguage = messageLanguage }

    fun build(): SpConfig = SpConfig(
        checkNotNull(accountId) { "an account id is required" },
        checkNotNull(propertyId) { "a property id is required" },
        checkNotNull(propertyName) { "a property name is required" },
        campaigns.toList(),
        campaignsEnv,
        messageLanguage
    )
}
