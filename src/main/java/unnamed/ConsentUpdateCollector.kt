/*
 * Collects the privacy info's consent flow. For each emitted consent, if the ads loader is
 * initialized, it tells every ready ad loader that consent changed. When privacyInfo is null
 * nothing is collected, and collectLatest cancels an unfinished pass when a newer consent arrives.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

internal class ConsentUpdateCollector {
    private class ConsentProviderCollector {
        suspend fun collectProvider(consent: Consent) {
            if (AdsLoader.isInitialized()) {
                val readyProviders = AdsLoader.adLoaders.values.filter {
                    it.isReady()
                }
                val tasks = ArrayList<ConsentTask>()
                readyProviders.forEach {
                    it.onConsentUpdated()
                }
                tasks.forEach {
                    val state = consent.state
                    it.execute()
                }
            }
        }
    }

    suspend fun collectConsentUpdate() {
        AdsLoader.privacyInfo?.getConsentFlow()?.collectLatest { consent ->
            ConsentProviderCollector().collectProvider(consent)
        }
    }
}
