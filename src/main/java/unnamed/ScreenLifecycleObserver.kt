package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A lifecycle observer of a screen's row (e.g. the article cell and its web view), which also
 * gets [onSetup] once the screen is set up.
 */
interface ScreenLifecycleObserver : DefaultLifecycleObserver {
    fun onSetup()
}
