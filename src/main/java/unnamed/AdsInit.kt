/*
 * Starts ad setup unless the loader reports state 2, publishes the config's options globally, then
 * launches two independent coroutines: one initializes the loader, restarts consent updates and
 * calls the optional callback; the other fetches a label.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AdsInit {
    fun initWith(adConfig: AdsInitConfig, scope: CoroutineScope, deferredUpdate: (() -> Unit)?) {
        val state = AdsLoader.loadState

        // State 2 means an initialization is already running
        check(state != 2) { "AdsLoader init is currently in progress" }

        AdsGlobals.options = adConfig.options

        scope.launch {
            AdsLoader.init(adConfig)
            // Cancels any earlier consent job before replacing it, so the loader keeps a reference
            // only to the newest one.
            AdsLoader.job?.cancel()
            AdsLoader.job = scope.launch { AdsLoader.updateConsent() }
            deferredUpdate?.invoke()
        }
        scope.launch {
            AdsLoader.fetchLabel(adConfig.context.applicationContext)
        }
    }
}
