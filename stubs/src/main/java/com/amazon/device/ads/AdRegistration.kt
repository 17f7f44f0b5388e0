// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads), which no registry
// serves: only the members that the app calls. There is no Amazon bidding here: the registration
// keeps the app's settings.
package com.amazon.device.ads

import android.content.Context
import org.json.JSONArray

/**
 * The app's registration with Amazon Publisher Services: one instance for the app key, the
 * test/log flags, the MRAID policy ([mode]) and the MRAID versions the app's ads may use.
 */
class AdRegistration(context: Context, appKey: String) {

    init {
        Companion.context = context.applicationContext ?: context
        Companion.appKey = appKey
    }

    companion object {
        @JvmStatic
        var instance: AdRegistration? = null

        @JvmStatic
        var appKey: String? = null

        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        var testingEnabled: Boolean = false

        @JvmStatic
        var loggingEnabled: Boolean = false

        /** The MRAID policy (4: custom, the versions of [versions]). */
        @JvmStatic
        var mode: Int = 0

        /** The MRAID versions that the SDK knows. */
        @JvmStatic
        val knownVersions: Array<String?> = arrayOf("1.0", "2.0", "3.0")

        /** The MRAID versions that the app's ads may use. */
        @JvmStatic
        var versions: JSONArray = JSONArray()

        /** The versions as sent with bid requests, made again from [versions] once [resolved] is false. */
        @JvmStatic
        var cached: String? = null

        @JvmStatic
        var resolved: Boolean = false

        /** True once the SDK started after the first registration. */
        @JvmStatic
        var started: Boolean = false
            private set

        /** Starts the SDK once registered. */
        @JvmStatic
        fun start() {
            started = instance != null
        }
    }
}
