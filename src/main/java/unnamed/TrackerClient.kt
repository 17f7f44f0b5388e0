package unnamed

import android.content.Context

/**
 * The client of a tracking service, bound to the application's context; `ObjectFactory` (a
 * first-commit file) builds a new one on each call.
 */
class TrackerClient(context: Context) {

    /** The application context, not the caller's activity, so the client may outlive it. */
    val context: Context = context.applicationContext ?: context
}
