// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common

/** Why an ad was not loaded or shown: the SDK's error code (1002: no ads available) and text. */
class POBError(val errorCode: Int, val errorMessage: String) {

    override fun toString(): String = "POBError{errorCode=$errorCode, errorMessage='$errorMessage'}"

    companion object {
        const val NO_ADS_AVAILABLE = 1002
    }
}
