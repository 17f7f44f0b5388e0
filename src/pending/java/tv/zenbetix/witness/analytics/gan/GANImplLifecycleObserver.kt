package tv.zenbetix.witness.analytics.gan

import unnamed.AppLifecycleObserver
import unnamed.GanTracker
import unnamed.LifecycleHost

class GANImplLifecycleObserver(private val ganImpl: GanTracker) : AppLifecycleObserver {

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

    override fun onPause() {
        // no-op
    }
}
