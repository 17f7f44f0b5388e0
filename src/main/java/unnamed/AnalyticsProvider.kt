/*
 * Base for analytics trackers switched by consent: createProvider stores the application context
 * and must run before getContext, and update calls enable or disable only when the enabled state
 * actually has to change.
 */
package unnamed

import android.app.Application
import android.content.Context
import unnamed.Analytics.logDebug

abstract class AnalyticsProvider : AnalyticsTracker, VendorFilter {
    final override var isEnabled = false
        private set
    private lateinit var context: Context

    final override fun createProvider(context: Application): AnalyticsProvider {
        this.context = context
        logDebug("setup AnalyticsProvider $this")
        return this
    }

    final override fun update(consent: Consent) {
        // Enabling needs both GRANTED status and an allowed vendor list; any other status, or a
        // rejected vendor, turns a running tracker off.
        if (consent.state == PermissionStatus.GRANTED && isVendorAllowed(consent.acceptedVendors)) {
            if (!isEnabled) {
                enable()
            }
        } else {
            if (isEnabled) {
                disable()
            }
        }
    }

    open fun enable() {
        isEnabled = true
        logDebug("enable AnalyticsProvider $this")
    }

    open fun disable() {
        isEnabled = false
        logDebug("disable AnalyticsProvider $this")
    }

    fun getContext(): Context = context
}
