/*
 * Function object that builds a new TrackerClient from the held context on every call.
 */
package unnamed

import android.content.Context

internal class ObjectFactory(
    private val context: Context
) : () -> TrackerClient {
    override fun invoke(): TrackerClient {
        return TrackerClient(context)
    }
}
