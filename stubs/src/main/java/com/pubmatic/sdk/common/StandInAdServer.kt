// Stands in for the PubMatic OpenWrap ad server, which can't be rebuilt here: it decides which
// requests get an ad. Not part of the SDK's API; the SDK stand-ins of this folder use it.
package com.pubmatic.sdk.common

import android.content.Context
import org.json.JSONObject

/**
 * Fills the ad units that the app's ads configuration (`ad/ads_configuration.json`) declares
 * (`providerData.openWrapAdUnitId`), as a real ad server fills the units set up for the app; any
 * other unit gets no fill.
 */
object StandInAdServer {

    private var adUnits: Set<String>? = null

    /** True when a request for [adUnitId] is answered with an ad. */
    @JvmStatic
    fun fills(context: Context, adUnitId: String?): Boolean = adUnitId != null && adUnits(context).contains(adUnitId)

    private fun adUnits(context: Context): Set<String> = adUnits ?: run {
        val units = HashSet<String>()
        runCatching {
            val json = context.assets.open("ad/ads_configuration.json").bufferedReader().use { it.readText() }
            val configuration = JSONObject(json)
            for (key in configuration.keys()) {
                configuration.optJSONObject(key)?.optJSONObject("providerData")
                    ?.optString("openWrapAdUnitId")?.takeIf { it.isNotEmpty() }?.let { units.add(it) }
            }
        }
        units.also { adUnits = it }
    }
}
