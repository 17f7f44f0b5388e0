package unnamed

import android.content.Context

/**
 * The background work that follows the account state: AuthManager calls it when the user signs
 * in or out and when the account is refreshed, and SyncScheduler carries it out through
 * WorkManager, the app service and the Batch tag collections.
 */
interface SyncListener {

    /**
     * Sends the locally followed people to the account, after a sign-in.
     */
    fun syncFavoritePeople(context: Context)

    /**
     * Forgets the followed-people tags of the push user, after a sign-out.
     */
    fun clearFavoriteTags(context: Context)

    /**
     * Cancels the pending upload of follow changes, on logout.
     */
    fun cancelUpdate(context: Context)

    /**
     * Queues an upload of the pending follow changes, which runs once the network is there.
     */
    fun scheduleUpdate()
}
