// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry
// serves: only the members that the app calls.
package com.amazon.device.ads

import android.util.Log

/** The SDK's log: its level (Android's log priorities, 6 = errors only) and test flag. */
object DtbLog {

    @JvmStatic
    var level: Int = Log.ERROR

    @JvmStatic
    var testing: Boolean = false

    @JvmStatic
    fun error(tag: String, message: String) {
        if (level <= Log.ERROR) Log.e(tag, message)
    }
}
