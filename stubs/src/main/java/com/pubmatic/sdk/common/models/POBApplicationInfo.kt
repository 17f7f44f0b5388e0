// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common.models

import java.net.URL

/** The application's details that OpenWrap requests carry, here its store page ([storeURL]). */
class POBApplicationInfo {
    var storeURL: URL? = null
}
