// Stands in for the Amazon Publisher Services SDK's analytics (com.amazon.aps.shared), which no
// registry serves: only the members that the app calls. Nothing is sent: events go to the log.
package com.amazon.aps.shared

import android.util.Log

/** Reports the SDK's failures (severity, type, message, exception). */
object APSAnalytics {
    @JvmStatic
    fun report(severity: Int, type: Int, message: String, exception: Exception?) {
        Log.w("APSAnalytics", "severity=$severity type=$type $message", exception)
    }
}
