/*
 * Sets up purchase tracking when the billing library is present, and flushes recorded purchases on
 * clear. Each entry point first asks CrashGuard whether it is disabled and hands any Throwable to
 * CrashGuard.handleThrowable, so no failure reaches the caller. initialize sets up
 * BillingController once under a lock on its companion. If billing is enabled, it then queries
 * purchases, either through a PurchaseQueryTask with a ResultHolder or asynchronously with a
 * callback, depending on PurchaseStore.isInAppEnabled.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

object BillingTracker {

    @JvmStatic
    fun initialize(context: Context) {
        if (CrashGuard.isDisabled(BillingTracker::class.java)) {
            return
        }
        try {
            // A null lookup result ends setup here, before BillingController is touched.
            ClassFinder.findClass("com.android.billingclient.api.Purchase") ?: return
            var pl: BillingController? = null
            // Locking on the companion makes the check of the initialized flag, save and setting
            // the flag one step when several threads call initialize.
            synchronized(BillingController.Companion) {
                var ati: AtomicBoolean? = if (CrashGuard.isDisabled(BillingController::class.java)) null else try {
                    BillingController.initialized
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(BillingController::class.java, e)
                    null
                }
                // save(context) runs only while the flag is false; the flag is then set, so later
                // calls go straight to getInstance.
                if (!ati!!.get()) {
                    BillingController.save(context)
                    ati = if (CrashGuard.isDisabled(BillingController::class.java)) null else try {
                        BillingController.initialized
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(BillingController::class.java, e)
                        null
                    }
                    ati!!.set(true)
                    pl = BillingController.getInstance()
                } else {
                    pl = BillingController.getInstance()
                }
            }
            // Without an instance no query is made.
            if (pl == null) return
            val enabled: AtomicBoolean = BillingController.enabled()
            if (enabled.get()) {
                if (PurchaseStore.isInAppEnabled()) {
                    val resultHolder = ResultHolder(2)
                    if (!CrashGuard.isDisabled(pl)) {
                        try {
                            pl.queryPurchases(PurchaseQueryTask(10, pl, resultHolder))
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(pl, e)
                        }
                    }
                } else {
                    // This path registers a callback and does not wait for results.
                    pl.queryPurchasesAsync(PurchaseQueryCallback(6))
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(BillingTracker::class.java, e)
        }
    }

    /**
     * Any Throwable goes to CrashGuard; if logging throws, the pending list is not cleared,
     * because clearing comes after it.
     */
    fun clear() {
        if (CrashGuard.isDisabled(this)) {
            return
        }
        try {
            // Pending purchases are logged together with the stored ones, which are null when that
            // lookup is disabled or fails.
            PurchaseStore.logPurchases(
                BillingController.pendingPurchases(),
                if (CrashGuard.isDisabled(BillingController::class.java)) null else try {
                    BillingController.storedPurchases
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(BillingController::class.java, e)
                    null
                }
            )
            BillingController.pendingPurchases().clear()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }
}
