package tv.zenbetix.witness.analytics.gan

import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.GoogleAnalyticsTracker as GanTracker
import unnamed.LifecycleHost

/**
 * The Google Analytics tracker's observer of the app's process lifecycle (GoogleAnalyticsTracker
 * adds it while the tracker is enabled): each time the app goes to the background, the tracker is
 * set active again.
 */
class GANImplLifecycleObserver(private val ganImpl: GanTracker) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleHost) {
        // no-op
    }

    override fun onStart(owner: LifecycleHost) {
        // no-op
    }

    override fun onResume(owner: LifecycleHost) {
        // no-op
    }

    override fun onStop(owner: LifecycleHost) {
        // Stop is the only callback that acts. Each stop sets the tracker active, and nothing here
        // clears it.
        ganImpl.active = true
    }

    override fun onDestroy(owner: LifecycleHost) {
        // no-op
    }

    override fun onPause(owner: LifecycleHost) {
        // no-op
    }
}
