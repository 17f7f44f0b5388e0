// Stands in for the Google Mobile Ads SDK 20+ (play-services-ads, com.google.android.gms.ads),
// whose 20+ versions no registry serves here: only the members that the app calls.
package com.google.android.gms.ads

import android.content.Context

/**
 * The SDK's entry point: [initialize] starts it once per process, and the request configuration
 * (test devices) applies to every later request. There is no ad server, so starting only records
 * that it was started.
 */
object MobileAds {

    /** True once [initialize] ran. */
    @JvmStatic
    var initialized: Boolean = false
        private set

    /** The configuration that every request uses. */
    @JvmStatic
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}
