// Stand-in for Google Analytics (play-services-analytics, com.google.android.gms.analytics), which
// can't be had here: the served 8.4.0 fails on the app's play-services-basement and the newer
// versions are empty shells. Only the members that the app calls. Nothing is sent anywhere: the
// hits that the trackers send and the install referrer campaigns are kept in memory, in order.
package com.google.android.gms.analytics

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics instance, one for the process: it makes the [Tracker]s and keeps what they
 * send ([hits]) and the campaigns that [CampaignTrackingReceiver] gets ([installCampaigns]), so
 * that the run command can print them. While [appOptOut] is set both are dropped, as the user
 * opted out.
 */
class GoogleAnalytics private constructor() {

    /** Whether hits only go through the SDK without being sent; here none is sent either way. */
    var isDryRun: Boolean = false

    /** The user's opt-out: while it is set, sent hits and received campaigns are dropped. */
    @Volatile
    var appOptOut: Boolean = false

    private val keptHits = CopyOnWriteArrayList<Map<String, String>>()

    private val keptCampaigns = CopyOnWriteArrayList<String>()

    /** The hits that the trackers sent while the user had not opted out, oldest first. */
    val hits: List<Map<String, String>> get() = keptHits

    /** The install referrer campaigns received while the user had not opted out, oldest first. */
    val installCampaigns: List<String> get() = keptCampaigns

    /** A tracker of the property [trackingId], whose hits this instance keeps. */
    fun newTracker(trackingId: String): Tracker = Tracker(this)

    /** Keeps [hit] unless the user opted out. */
    internal fun keepHit(hit: Map<String, String>) {
        if (!appOptOut) keptHits.add(hit)
    }

    /** Keeps the install referrer [campaign] unless the user opted out. */
    internal fun keepCampaign(campaign: String) {
        if (!appOptOut) keptCampaigns.add(campaign)
    }

    companion object {
        private val instance = GoogleAnalytics()

        /** The process's instance (the same for every [context]). */
        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
