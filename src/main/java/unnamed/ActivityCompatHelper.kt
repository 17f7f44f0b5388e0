package unnamed

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Activity helpers that go through AndroidX's compatibility layer.
 */
object ActivityCompatHelper {
    object Impl {
        /** Finishes the activity, after its shared-element return transition where there is one. */
        @JvmStatic
        fun finishActivity(activity: Activity) = ActivityCompat.finishAfterTransition(activity)
    }
}
