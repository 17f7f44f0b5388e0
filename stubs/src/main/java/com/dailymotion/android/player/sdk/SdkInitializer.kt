// Stands in for the Dailymotion player SDK's initializer (com.dailymotion.android.player.sdk), which
// no registry serves; the SDK's PlayerSdkInitProvider (first commit) starts it when the app starts.
package com.dailymotion.android.player.sdk

import android.content.Context
import android.webkit.CookieManager

/**
 * Prepares the player once, at the app's start. The player is a WebView ([PlayerWebView]), whose
 * engine is slow to load the first time it is used: opening its cookie store here loads it, so
 * that the first video opens without that wait and the player's consent cookie, which the player
 * fragment writes, goes into a store that is ready.
 */
class SdkInitializer {

    /** True once [initialize] has run. */
    var isInitialized = false
        private set

    /** Loads the WebView engine and lets it keep the player's cookies; later calls do nothing. */
    fun initialize(context: Context) {
        if (isInitialized) return
        CookieManager.getInstance().setAcceptCookie(true)
        isInitialized = true
    }
}
