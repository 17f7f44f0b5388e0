/*
 * Declares a factory that builds an UpdateSaveStateWork from a context and worker parameters.
 */
package unnamed

import android.content.Context
import androidx.work.WorkerParameters
import tv.zenbetix.people.data.job.UpdateSaveStateWork

interface WorkFactory {
    fun create(context: Context, params: WorkerParameters): UpdateSaveStateWork
}
