/*
 * Receives callbacks when an activity starts, stops or is destroyed.
 */
package unnamed

import android.app.Activity

interface ActivityLifecycleListener {
    fun onActivityStarted(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
}
