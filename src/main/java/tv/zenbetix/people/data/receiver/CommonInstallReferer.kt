/*
 * Forwards each broadcast to a fresh Google Analytics CampaignTrackingReceiver, skipping it when
 * the context is null; the intent is passed as received, even if null.
 */
package tv.zenbetix.people.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.analytics.CampaignTrackingReceiver

class CommonInstallReferer : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            CampaignTrackingReceiver().onReceive(context, intent)
        }
    }
}
