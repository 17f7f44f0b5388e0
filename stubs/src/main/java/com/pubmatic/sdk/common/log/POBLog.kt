// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common.log

import android.util.Log

/** The SDK's log: a message formatted with its arguments (String.format) to Android's log. */
object POBLog {

    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) {
        Log.d(tag, message.format(*args))
    }

    @JvmStatic
    fun info(tag: String, message: String, vararg args: Any?) {
        Log.i(tag, message.format(*args))
    }

    @JvmStatic
    fun warn(tag: String, message: String, vararg args: Any?) {
        Log.w(tag, message.format(*args))
    }

    @JvmStatic
    fun error(tag: String, message: String, vararg args: Any?) {
        Log.e(tag, message.format(*args))
    }
}
