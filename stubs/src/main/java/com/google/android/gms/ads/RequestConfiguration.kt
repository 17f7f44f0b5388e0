// Stands in for the Google Mobile Ads SDK 20+ (play-services-ads, com.google.android.gms.ads),
// whose 20+ versions no registry serves here: only the members that the app calls.
package com.google.android.gms.ads

/** The settings of every ad request, here the devices that get test ads ([testDeviceIds]). */
class RequestConfiguration private constructor(val testDeviceIds: List<String>) {

    /** Builds a [RequestConfiguration]. */
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder {
            this.testDeviceIds = testDeviceIds.orEmpty()
            return this
        }

        fun build(): RequestConfiguration = RequestConfiguration(testDeviceIds)
    }
}
