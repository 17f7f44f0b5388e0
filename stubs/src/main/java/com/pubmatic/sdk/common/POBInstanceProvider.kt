// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common

import android.content.Context

/** The SDK's shared pieces: its settings, network handler and full-screen ad registry. */
object POBInstanceProvider {

    /** The SDK-wide settings. */
    @JvmStatic
    val config: OpenWrapSDK get() = OpenWrapSDK

    private var applicationContext: Context? = null

    /** The network handler of the app; the stand-in has no network, it keeps the context. */
    @JvmStatic
    fun networkHandler(context: Context): Context = (applicationContext ?: context.applicationContext.also { applicationContext = it })

    /** Makes sure the shared pieces know the app, as the rewarded ad names it. */
    @JvmStatic
    fun ensureInitialized(context: Context) {
        networkHandler(context)
    }

    @JvmStatic
    fun adRegistry(): POBFullScreenAdRegistry = POBFullScreenAdRegistry.getInstance()

    /** The registry, as the rewarded ad names it. */
    @JvmStatic
    fun getRendererRegistry(): POBFullScreenAdRegistry = adRegistry()
}
