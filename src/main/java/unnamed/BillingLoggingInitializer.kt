/*
 * Starts Facebook in-app purchase logging once a shared flag is set. When the app's Play Billing
 * library is major version 2 or later and the IapLoggingLib2 feature is on, it uses the auto
 * logger; otherwise it uses the activity lifecycle tracker. Both methods are wrapped by
 * CrashShieldHandler, which skips them once this object is marked as crashing and reports any
 * Throwable they throw.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import java.util.concurrent.atomic.AtomicBoolean
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object BillingLoggingInitializer {

    /**
     * initialize does nothing while this is false; within this object the flag is only read.
     */
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun initialize() {
        if (CrashShieldHandler.isObjectCrashing(BillingLoggingInitializer::class.java)) {
            return
        }

        try {
            if (initialized.get()) {
                if (isBillingV2() && FeatureManager.isEnabled(Feature.IapLoggingLib2)) {
                    InAppPurchaseAutoLogger.startIapLogging(FacebookSdk.getApplicationContext())
                } else {
                    InAppPurchaseActivityLifecycleTracker.startIapLogging()
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, BillingLoggingInitializer::class.java)
        }
    }

    /**
     * Checks if Billing Library version is v2 or above.
     */
    fun isBillingV2(): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }

        try {
            val context = FacebookSdk.getApplicationContext()
            // The manifest meta-data supplies the billing library version. A missing package, null
            // metaData or a missing entry all end in false.
            val applicationInfo: ApplicationInfo? = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

            applicationInfo?.let {
                val version =
                    it.metaData.getString("com.google.android.play.billingclient.version") ?: return false

                // Only the major part counts: "3.0.1" splits into 3, 0, 1 and 3 >= 2 gives true,
                // while "1.2" gives false. A non-numeric major part throws NumberFormatException,
                // which the empty catch turns into false.
                return version.split(".", limit = 3)[0].toInt() >= 2
            }

        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }

        return false
    }
}
