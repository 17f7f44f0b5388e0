package unnamed

import android.content.Context

/**
 * The splash's start-up sync: the follow and unfollow changes made while offline or signed out
 * are queued for upload to the account (UpdateSaveStateWork, once connected).
 */
class SyncTask(private val context: Context, completion: Any?) : SuspendBlock {
    override suspend fun invoke() {
        SyncScheduler(context).scheduleUpdate()
    }
}
