// Stand-in for Google Analytics' install campaign receiver (play-services-analytics), which can't
// be had here: see GoogleAnalytics.kt. The campaign is kept in memory, nothing is sent.
package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Takes the Play Store's install referrer broadcast and keeps its campaign (the `referrer` extra,
 * a utm query) in the app's [GoogleAnalytics] instance.
 */
open class CampaignTrackingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val campaign = intent?.getStringExtra("referrer") ?: return
        GoogleAnalytics.getInstance(context).keepCampaign(campaign)
    }
}
