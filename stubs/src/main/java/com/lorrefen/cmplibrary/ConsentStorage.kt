// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: the part of it that
// stores the user's choice where the app, the ad SDKs and the players read it.
package com.lorrefen.cmplibrary

import android.content.Context
import android.preference.PreferenceManager
import com.lorrefen.cmplibrary.model.exposed.GdprCampaignConsent
import com.lorrefen.cmplibrary.model.exposed.GdprConsent
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import org.json.JSONObject

/**
 * Keeps the GDPR choice in the app's default preferences, as a CMP does: the IAB TCF v2 keys
 * (`IABTCF_TCString`, `IABTCF_PurposeConsents`, `IABTCF_VendorConsents`, ...) and the consent
 * status JSON (`sp.key.consent.status`: hasConsentData, consentedToAny) that the app's consent
 * manager reads. Accepting grants every purpose and every vendor of the property; refusing grants
 * none.
 */
internal class ConsentStorage(context: Context) {

    @Suppress("DEPRECATION")
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The stored choice, or null while the user has not answered. */
    fun read(): SPConsents? {
        val tcString = preferences.getString(TC_STRING_KEY, null) ?: return null
        return consents(
            idsOfSetBits(preferences.getString(PURPOSE_CONSENTS_KEY, null).orEmpty()),
            idsOfSetBits(preferences.getString(VENDOR_CONSENTS_KEY, null).orEmpty()) +
                preferences.getStringSet(CUSTOM_VENDOR_CONSENTS_KEY, null).orEmpty(),
            tcString
        )
    }

    /** Stores an accept ([accepted] true) or a refuse of every purpose and vendor. */
    fun write(accepted: Boolean, config: SpConfig): SPConsents {
        val purposeIds = if (accepted) (1..PURPOSE_COUNT).toSet() else emptySet()
        val vendorIds = if (accepted) PROPERTY_VENDOR_IDS else emptySet()
        val customVendorIds = if (accepted) PROPERTY_CUSTOM_VENDOR_IDS else emptySet()
        val tcString = TcStringEncoder(
            CMP_SDK_ID, CMP_SDK_VERSION, config.messageLanguage.code, PUBLISHER_COUNTRY_CODE,
            VENDOR_LIST_VERSION, POLICY_VERSION
        ).encode(purposeIds, vendorIds, System.currentTimeMillis())
        preferences.edit()
            .putInt("IABTCF_CmpSdkID", CMP_SDK_ID)
            .putInt("IABTCF_CmpSdkVersion", CMP_SDK_VERSION)
            .putInt("IABTCF_PolicyVersion", POLICY_VERSION)
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PublisherCC", PUBLISHER_COUNTRY_CODE)
            .putString(PURPOSE_CONSENTS_KEY, bitString(purposeIds, PURPOSE_COUNT))
            .putString(VENDOR_CONSENTS_KEY, bitString(vendorIds, PROPERTY_VENDOR_IDS.maxOrNull() ?: 0))
            .putString(
                CONSENT_STATUS_KEY,
                JSONObject().put("hasConsentData", true).put("consentedToAny", accepted).toString()
            )
            .putString(TC_STRING_KEY, tcString)
            .putStringSet(CUSTOM_VENDOR_CONSENTS_KEY, customVendorIds)
            .apply()
        return consents(purposeIds.map(Int::toString), vendorIds.map(Int::toString) + customVendorIds, tcString)
    }

    private fun consents(purposeIds: List<String>, vendorIds: List<String>, tcString: String) =
        SPConsents(GdprCampaignConsent(GdprConsent(purposeIds, vendorIds, tcString)))

    /** "1" at index n-1 for each id n, "0" elsewhere: the IABTCF_*Consents format. */
    private fun bitString(ids: Set<Int>, length: Int) =
        (1..length).joinToString("") { if (it in ids) "1" else "0" }

    private fun idsOfSetBits(bits: String) =
        bits.indices.filter { bits[it] == '1' }.map { (it + 1).toString() }

    companion object {
        private const val TC_STRING_KEY = "IABTCF_TCString"
        private const val PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"
        private const val VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents"
        private const val CONSENT_STATUS_KEY = "sp.key.consent.status"
        private const val CUSTOM_VENDOR_CONSENTS_KEY = "sp.key.custom.vendor.consents"

        /** The stand-in's own CMP id and version, written where the TCF expects the CMP's. */
        private const val CMP_SDK_ID = 1
        private const val CMP_SDK_VERSION = 1
        private const val POLICY_VERSION = 4
        private const val VENDOR_LIST_VERSION = 1
        private const val PURPOSE_COUNT = 11
        private const val PUBLISHER_COUNTRY_CODE = "FR"

        /**
         * The property's vendor list, which the consent server would serve: the IAB ids of the
         * ad vendors that the app integrates (Google ad products, PubMatic, Outbrain).
         */
        private val PROPERTY_VENDOR_IDS = setOf(755, 76, 164)

        /** The property's custom (non-IAB) vendors, by the CMP's own ids: Mediarithmics. */
        private val PROPERTY_CUSTOM_VENDOR_IDS = setOf("5e865b37b8e05c4e491e73a4")
    }
}
