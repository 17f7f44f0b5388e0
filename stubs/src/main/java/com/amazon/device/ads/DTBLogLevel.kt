// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry
// serves: only the members that the app calls.
package com.amazon.device.ads

import android.util.Log

/** The SDK's log levels, from Android's log priorities. */
enum class DTBLogLevel(val priority: Int) {
    All(Log.VERBOSE), Debug(Log.DEBUG), Info(Log.INFO), Warn(Log.WARN), Error(Log.ERROR), Off(Int.MAX_VALUE);

    companion object {
        /** The level of the log [priority] (1 and below: all). */
        @JvmStatic
        fun fromLevel(priority: Int): DTBLogLevel = values().firstOrNull { it.priority >= priority } ?: Off
    }
}
