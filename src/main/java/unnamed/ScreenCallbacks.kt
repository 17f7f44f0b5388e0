package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A screen holder as its host drives it: the activity-style callbacks that the host forwards, the
 * host's lifecycle that it observes, and the host's detach.
 */
interface ScreenCallbacks : ActivityCallbacks, DefaultLifecycleObserver {
    fun onDetach()
}
