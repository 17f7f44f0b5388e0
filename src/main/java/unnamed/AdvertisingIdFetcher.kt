/*
 * Looks up the device's advertising ID through Google Play services, giving null on any exception
 * and logging it only when AdsLoader.debugMode is set.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(private val context: Context) {

    fun fetch(): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (e: Exception) {
        if (AdsLoader.debugMode) {
            Log.e("AdsManager", "fetchAdsId error ", e)
        }
        null
    }
}
