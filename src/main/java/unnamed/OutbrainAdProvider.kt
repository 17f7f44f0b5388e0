/*
 * Outbrain ad provider that turns JSON ad entries into configs and gates readiness on an enabled
 * flag. Initialize only sets the SDK's test flags from isDev. Activate sets the flag and registers
 * the SDK once with the publisher id. Deactivate clears the flag without touching the SDK.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.util.Log
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.OutbrainException
import org.json.JSONObject

class OutbrainAdProvider(private val context: Application) : AdProvider {
    override val key = "outbrain"
    private val publisherId = "YOUR_OUTBRAIN_PARTNER_KEY"
    private var enabled = false

    /**
     * A type of "smartfeed" gives a smart feed config; any other type gives a widget config with
     * displaySchema defaulting to "row".
     */
    override fun parse(ad: JSONObject): AdFactory {
        val type = ad.optString("type")
        val widgetId = ad.optString("widgetId")
        if (type == "smartfeed") {
            return OutbrainSmartFeedConfig(widgetId, publisherId)
        } else {
            val optString = ad.optString("displaySchema", "row")
            // A missing or zero refreshInterval or fixHeight becomes null.
            val optInt = ad.optInt("refreshInterval").takeIf { it != 0 }
            val optInt2 = ad.optInt("fixHeight").takeIf { it != 0 }

            return OutbrainAdConfig(optInt, optInt2, widgetId, type, optString)
        }
    }

    override fun isReady(): Boolean = enabled

    override fun onConsentUpdated() {
    }

    override fun initialize(
        context: Context,
        consent: PermissionStatus,
        tracking: PermissionStatus,
        isDev: Boolean,
        testMode: Boolean
    ) {

        // Enable TEST MODE
        Outbrain.testRTB(isDev)
        Outbrain.setTestMode(isDev)


    }


    override fun deactivate() {
        this.enabled = false
    }


    override fun activate() {
        this.enabled = true
        // Registration runs only while the SDK reports itself uninitialized; a failure is logged
        // and the provider stays enabled.
        if (!Outbrain.SDKInitialized()) {
            try {
                Outbrain.register(context, publisherId)
            } catch (e: OutbrainException) {
                Log.e("ADSMANAGER-OUTBRAIN", "register", e)
            }
        }
    }
}
