package unnamed

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.batch.android.Batch
import tv.zenbetix.people.data.job.UpdateSaveStateWork
import tv.zenbetix.people.data.service.AppService

class SyncScheduler(context: Context) : SyncListener {

    val workManager: WorkManager

    init {
        workManager = WorkManager.getInstance(context)
    }

    override fun syncFavoritePeople(context: Context) {
        AppService.enqueueWork(context, Intent("tv.zenbetix.people.data.service.action.sync_favorite_people"))
    }

    override fun clearFavoriteTags(context: Context) {
        // Clears the whole favorite_stars tag collection for the current Batch user.
        Batch.User.editor().clearTagCollection("favorite_stars").save()
    }

    override fun cancelUpdate(context: Context) {
        // Must use the same unique name as scheduleUpdate, or nothing is cancelled.
        workManager.cancelUniqueWork("UpdateSaveStateWork")
    }

    override fun scheduleUpdate() {
        val builder = OneTimeWorkRequest.Builder(UpdateSaveStateWork::class.java)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        builder.setConstraints(constraints)
        builder.addTag("UpdateSaveStateWork")
        val workRequest = builder.build()
        // APPEND_OR_REPLACE queues the new request behind any pending work of the same unique name instead of
        // replacing it, and starts a new chain if the previous one was cancelled or failed.
        workManager.beginUniqueWork("UpdateSaveStateWork", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
            .enqueue()
    }
}
