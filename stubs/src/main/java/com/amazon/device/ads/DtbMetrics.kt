// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry
// serves: only the members that the app calls. No metrics are sent.
package com.amazon.device.ads

/** The SDK's metrics of one app key; a new app key starts new metrics. */
class DtbMetrics {
    companion object {
        @JvmStatic
        var instance: DtbMetrics? = null
    }
}
