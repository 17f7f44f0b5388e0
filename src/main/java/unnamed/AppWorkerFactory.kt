/*
 * Builds WorkManager workers from a map of worker classes to WorkFactory providers, matching the
 * requested class name by assignability. It returns null when no entry matches or the class cannot
 * be loaded.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class AppWorkerFactory(
    private val creators: Map<Class<out ListenableWorker?>, @JvmSuppressWildcards Provider<WorkFactory>>
) : WorkerFactory() {
    override fun createWorker(
        context: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return try {
            val workerClass = Class.forName(workerClassName)
            // Picks the first entry whose key is the named class or a subclass of it; if several
            // keys match, the map's iteration order decides.
            creators.entries
                .find { workerClass.isAssignableFrom(it.key) }
                ?.let {
                    it.value.get()
                        ?.create(context, workerParameters)
                }
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}
