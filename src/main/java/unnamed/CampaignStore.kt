/*
 * Works out a utm-style query string that describes how the app was opened, taking it from the
 * calling Activity's referrer and caching it in the implementer's campaign and checkTime
 * properties. readCampaign first drops a cached value that has gone idle too long. It then returns
 * the cached value while needsRecheck is false; otherwise it calls clearCampaign and inspects the
 * referrer. Android app referrers, http(s) referrers and any other URI each map to a medium/source
 * pair, the last through buildReferrerCampaign. Implementers supply the two properties plus
 * needsRecheck and clearCampaign.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.app.ActivityCompat

interface CampaignStore {
    var campaign: String?
    var checkTime: Long

    /**
     * A string is returned when the campaign is first set, served from cache or defaulted; when a
     * known campaign is re-evaluated against a referrer, the property is updated in place and null
     * is returned, so callers should read campaign for the current value.
     */
    fun readCampaign(context: Context): String? {
        val now = System.currentTimeMillis()
        // A known campaign expires after 30 minutes
        if (now - this.checkTime > 1_800_000L) {
            this.campaign = null
        }
        // checkTime is refreshed on every call, so expiry counts from the previous call, not from
        // when the campaign was set.
        this.checkTime = now

        if (this.campaign != null && !this.needsRecheck()) {
            logCampaign("knowed campaign, no recheck")
            return this.campaign
        }

        // Without an Activity no referrer can be read, so the direct default is stored and
        // returned.
        if (context !is Activity) {
            val campaign = DEFAULT_CAMPAIGN
            this.campaign = campaign
            this.clearCampaign()
            logCampaign("context is not an activity")
            return campaign
        }

        if (this.campaign != null && !this.needsRecheck()) {
            return null
        }

        this.clearCampaign()

        val referrer = ActivityCompat.getReferrer(context)
        // With no referrer an existing campaign is kept as is; only a first check falls back to
        // the default.
        if (referrer == null) {
            if (this.campaign == null) {
                this.campaign = DEFAULT_CAMPAIGN
                logCampaign("referrer null, first check")
            } else {
                logCampaign("referrer not null, campaign knowed")
            }
            return this.campaign
        }

        val campaign = when {
            "android-app" == referrer.scheme -> {
                when (val authority = referrer.authority) {
                    "com.google.appcrawler" -> null
                    "com.google.android.googlequicksearchbox" ->
                        "?%s=%s&%s=%s".format(
                            UTM_MEDIUM, "organic",
                            UTM_SOURCE, "google_app"
                        )
                    context.packageName -> DEFAULT_CAMPAIGN
                    else ->
                        "?%s=%s&%s=%s".format(
                            UTM_MEDIUM, "referral",
                            UTM_SOURCE, authority
                        )
                }
            }
            referrer.scheme?.startsWith("http", ignoreCase = true) == true -> {
                val host = referrer.host
                when {
                    host == null -> null
                    host.startsWith("www.google.") ->
                        "?%s=%s&%s=%s".format(
                            UTM_MEDIUM, "organic",
                            UTM_SOURCE, "google"
                        )
                    else ->
                        "?%s=%s&%s=%s".format(
                            UTM_MEDIUM, "referral",
                            UTM_SOURCE, host
                        )
                }
            }
            else -> this.buildReferrerCampaign(referrer, {
                // The fallback source keeps at most the first 255 characters of the full referrer
                // text.
                val truncated = referrer.toString().let {
                    if (it.length > 255) it.substring(0, 255) else it
                }
                "?%s=%s&%s=%s".format(
                    UTM_MEDIUM, "referral",
                    UTM_SOURCE, truncated
                )
            })
        }

        if (campaign != null) {
            if (this.campaign == null) {
                this.campaign = campaign
                logCampaign("referrer not null, first check referrer (referrer:$referrer")
                return campaign
            } else {
                // A known campaign is replaced only when the referrer itself carries both
                // utm_source and utm_medium and the derived string differs from the stored one.
                val source = referrer.getQueryParameter(UTM_SOURCE)
                val medium = referrer.getQueryParameter(UTM_MEDIUM)

                if (source.isNullOrEmpty() || medium.isNullOrEmpty()) {
                    logCampaign("referrer not null, current campaign keeped referrer:$referrer")
                } else if (this.campaign != campaign) {
                    this.campaign = campaign
                    logCampaign("referrer not null, current campaign overrided")
                } else {
                    logCampaign("referrer not null, current campaign keeped (because is same)")
                }
            }
        }

        return null
    }

    fun needsRecheck(): Boolean
    fun clearCampaign()

    // Uses the referrer's own utm parameters when present, otherwise the fallback
    fun buildReferrerCampaign(referrer: Uri, getDefault: () -> String): String {
        val utmSource = referrer.getQueryParameter(UTM_SOURCE)
        val utmMedium = referrer.getQueryParameter(UTM_MEDIUM)
        val utmCampaign = referrer.getQueryParameter(UTM_CAMPAIGN)

        var resolved: String
        if (utmSource.isNullOrEmpty() || utmMedium.isNullOrEmpty()) {
            resolved = getDefault.invoke()
        } else {
            resolved = "?%s=%s&%s=%s".format(
                UTM_MEDIUM, utmMedium, UTM_SOURCE, utmSource
            )

            if (!utmCampaign.isNullOrEmpty()) {
                resolved += "&${UTM_CAMPAIGN}=$utmCampaign"
            }
        }

        return resolved
    }

    /**
     * Logs only when Analytics.pushEnabled is set, always appending the current campaign value.
     */
    private fun logCampaign(reason: String) {
        if (Analytics.pushEnabled) {
            Analytics.logMessage("$reason : campaign:${this.campaign}")
        }
    }

    companion object {
        private const val UTM_SOURCE = "utm_source"
        private const val UTM_CAMPAIGN = "utm_campaign"
        const val UTM_MEDIUM = "utm_medium"

        /**
         * Resolves to "?utm_medium=none&utm_source=direct".
         */
        val DEFAULT_CAMPAIGN =
            String.format("?%s=%s&%s=%s", "utm_medium", "none", "utm_source", "direct")
    }
}
