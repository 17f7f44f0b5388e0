// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common.base

/** What a rendered ad is: its creative is a video (VAST) or HTML. */
class POBAdDescriptor(private val video: Boolean) {
    fun isVideo(): Boolean = video
}
