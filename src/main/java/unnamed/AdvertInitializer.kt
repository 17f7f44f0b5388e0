package unnamed

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer

/**
 * Starts the ads layer for the whole app, right after the graph built the [AdvertProvider]
 * (whose construction already launched the reading of the ads configuration and the providers'
 * initialisation): it ties the ad providers to the app's visibility through the process
 * lifecycle, so that no ad loads or refreshes while the app is in background.
 *
 * - App in background: active providers are paused and the loader goes back to "initialised
 *   but inactive".
 * - App in foreground again: the providers resume, under the same rule as a consent update
 *   ([AdvertProviderCoroutine]): ads enabled and the user's consent decided.
 *
 * The process lifecycle is started through androidx.startup first: its initializer is only
 * listed in a manifest merged with the lifecycle-process library's, which this build doesn't
 * merge (starting it again is a no-op).
 */
class AdvertInitializer(
    application: Application,
    private val advertProvider: AdvertProvider
) : DefaultLifecycleObserver {

    init {
        AppInitializer.getInstance(application).initializeComponent(ProcessLifecycleInitializer::class.java)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        AdsLoader.setPaused(true)
        if (AdsLoader.loadState == 4) {
            AdsLoader.adLoaders.values.forEach { it.pause() }
            AdsLoader.setLoadState(3)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val consentDecided = AdsLoader.privacyInfo?.getGrantedConsents()?.isDecided == true
        if (!advertProvider.adsEnabled || !consentDecided) return
        AdsLoader.setPaused(false)
        if (AdsLoader.loadState == 3) {
            AdsLoader.adLoaders.values.forEach { it.resume() }
            AdsLoader.setLoadState(4)
        }
    }
}
