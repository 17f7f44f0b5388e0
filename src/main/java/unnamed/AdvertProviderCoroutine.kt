/*
 * Collects the consent flow and, for each emitted state, pauses or resumes all loaders in
 * AdsLoader.adLoaders through the shared AdsLoader state. A decided consent with ads enabled
 * unpauses AdsLoader and may resume loaders. Otherwise AdsLoader is paused.
 */
package unnamed

internal class AdvertProviderCoroutine(private val controller: AdsController) {
    suspend fun invoke(): Unit {
        controller.consentReader.getConsentFlow().collect { state ->
            val consentState = state.state
            if (controller.adsEnabled) {
                if (consentState.isDecided) {
                    AdsLoader.setPaused(false)
                    // Resumes only from load state 3. It also needs a non-null privacyInfo whose
                    // granted consents are decided; a null privacyInfo makes the check false.
                    if (AdsLoader.privacyInfo?.getGrantedConsents()?.isDecided == true && AdsLoader.loadState == 3) {
                        for (loader in AdsLoader.adLoaders.values) {
                            loader.resume()
                        }
                        AdsLoader.setLoadState(4)
                    }
                } else {
                    AdsLoader.setPaused(true)
                    // Loaders are paused only from state 4, so a repeated undecided emission
                    // changes nothing beyond setPaused(true).
                    if (AdsLoader.loadState == 4) {
                        for (loader in AdsLoader.adLoaders.values) {
                            loader.pause()
                        }
                        AdsLoader.setLoadState(3)
                    }
                }
            } else {
                // With ads disabled, loaders are paused the same way as with undecided consent.
                AdsLoader.setPaused(true)
                if (AdsLoader.loadState == 4) {
                    for (loader in AdsLoader.adLoaders.values) {
                        loader.pause()
                    }
                    AdsLoader.setLoadState(3)
                }
            }
        }
    }
}
