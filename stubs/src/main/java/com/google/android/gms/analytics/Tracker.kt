// Stand-in for Google Analytics' tracker (play-services-analytics), which can't be had here: see
// GoogleAnalytics.kt. Nothing is sent anywhere; a sent hit is kept by its GoogleAnalytics instance.
package com.google.android.gms.analytics

/**
 * One property's tracker. The screen name, title and page set on it apply to every later hit, as
 * the app expects; [send] hands the hit, with them, to [analytics], which keeps it. The transport
 * and collection settings are accepted and have nothing to act on, as no hit leaves the app.
 */
class Tracker internal constructor(private val analytics: GoogleAnalytics) {

    /** The screen name, title and page that the next hits carry, by parameter name. */
    private val screenParameters = LinkedHashMap<String, String>()

    @Synchronized
    fun setScreenName(screenName: String) {
        screenParameters["screenName"] = screenName
    }

    @Synchronized
    fun setTitle(title: String) {
        screenParameters["title"] = title
    }

    @Synchronized
    fun setPage(page: String) {
        screenParameters["page"] = page
    }

    fun setUseSecure(useSecure: Boolean) = Unit

    fun setAnonymizeIp(anonymize: Boolean) = Unit

    fun enableAutoActivityTracking(enabled: Boolean) = Unit

    fun enableAdvertisingIdCollection(enabled: Boolean) = Unit

    fun enableExceptionReporting(enabled: Boolean) = Unit

    /**
     * Sends [hit] (a [HitBuilders] build): its type first, then the tracker's screen parameters,
     * then the hit's own, which win on a shared name.
     */
    @Synchronized
    fun send(hit: Map<String, String>) {
        val sent = LinkedHashMap<String, String>()
        hit[HitBuilders.TYPE]?.let { sent[HitBuilders.TYPE] = it }
        sent.putAll(screenParameters)
        sent.putAll(hit)
        analytics.keepHit(sent)
    }
}
