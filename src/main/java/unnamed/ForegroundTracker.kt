/*
 * Turns activity lifecycle callbacks into calls on a listener, with stops debounced on the main
 * thread. The first resume reports onActivityStarted once, and each resume cancels any pending
 * stop check. A stop schedules a check 500 ms later that reports onActivityStopped only if no
 * resume came in between.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

internal class ForegroundTracker(private val listener: ActivityLifecycleListener) : Application.ActivityLifecycleCallbacks {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val delayMillis = 500L
    private var initialized = false
    private var isResumed = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        isResumed = false
    }

    override fun onActivityResumed(activity: Activity) {
        // A null token removes every pending callback and message of this handler, so an earlier
        // stop check is dropped.
        handler.removeCallbacksAndMessages(null)
        isResumed = true

        if (!initialized) {
            initialized = true
            listener.onActivityStarted(activity)
        }

        listener.onActivityStopped(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        handler.postDelayed({
            if (!isResumed) {
                listener.onActivityStopped(activity)
            }
        }, delayMillis)
    }
}
