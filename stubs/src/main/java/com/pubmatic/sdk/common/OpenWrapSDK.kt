// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common

import com.pubmatic.sdk.common.models.POBApplicationInfo

/**
 * The SDK-wide settings that every OpenWrap request carries: log level, the application's
 * details and whether the device location may be read. Kept here for the requests to read.
 */
object OpenWrapSDK {

    /** How much the SDK logs. */
    enum class LogLevel { All, Verbose, Debug, Info, Warn, Error, Off }

    @JvmStatic
    var logLevel: LogLevel = LogLevel.Warn
        private set

    @JvmStatic
    var applicationInfo: POBApplicationInfo? = null
        private set

    @JvmStatic
    var locationAccessAllowed: Boolean = true
        private set

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun setApplicationInfo(info: POBApplicationInfo?) {
        applicationInfo = info
    }

    @JvmStatic
    fun allowLocationAccess(allow: Boolean) {
        locationAccessAllowed = allow
    }
}
