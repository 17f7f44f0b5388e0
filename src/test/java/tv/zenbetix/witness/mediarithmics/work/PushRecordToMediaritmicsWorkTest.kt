package tv.zenbetix.witness.mediarithmics.work

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dev.voici.run.StandInServer
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.zenbetix.people.PeopleApplication
import tv.zenbetix.witness.mediarithmics.data.db.DataSource
import tv.zenbetix.witness.mediarithmics.data.db.DatabaseService
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkEvent
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkProperty
import unnamed.AppComponent2

/**
 * The Mediarithmics upload: the rows that the tracker stores are posted, signed with the app's
 * keys, to the stand-in's tracking endpoint by the work that the app's worker factory builds, and
 * removed once accepted; a refused upload keeps them for the next run.
 */
@RunWith(RobolectricTestRunner::class)
class PushRecordToMediaritmicsWorkTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val application = RuntimeEnvironment.getApplication() as PeopleApplication
    private val graph = application.dataComponent as AppComponent2
    private lateinit var store: DataSource

    @Before
    fun storeTwoRows() {
        // The same data source the worker reads, so rows inserted here are the ones it uploads.
        store = DatabaseService.getDataSource(application)
        // The rows that getActivities(-1) returns are removed first, so the counts asserted below
        // start from the two rows inserted next.
        store.removeActivities(store.getActivities(-1))
        // stored as MediarithmicsTracker stores a screen and an event
        store.insertOrUpdateActivity(Gson().toJson(NetworkEvent(1L, "app_view", NetworkProperty("article", "Un titre"))), false)
        // The share details end up in the upload: the "facebook" label is what the success test
        // looks for.
        store.insertOrUpdateActivity(Gson().toJson(NetworkEvent(2L, "app_event", NetworkProperty("article", "Un titre", "share", "article", "facebook"))), false)
    }

    @Test
    fun theWorkUploadsTheStoredRowsAndRemovesThem() {
        // The server outlives each test, so only the uploads recorded after this count belong to
        // this run.
        val before = server.contentServer.trackedActivities().size
        val credentials = graph.trackingCredentialsProvider.get()

        assertEquals(ListenableWorker.Result.success(), runWork(credentials.secretKey))

        val uploads = server.contentServer.trackedActivities().drop(before)
        // runWork sets a page size of 5, so both stored rows fit one page and go in a single
        // upload.
        assertEquals(1, uploads.size)
        assertTrue(uploads[0], uploads[0].contains("\"\$event_name\":\"app_view\"") && uploads[0].contains("\"event_label\":\"facebook\""))
        assertTrue(uploads[0].contains("\"\$app_id\":\"${credentials.appId}\""))
        // Rows are removed only once the upload is accepted.
        assertEquals(0, store.activityCount())
    }

    @Test
    fun aRefusedUploadKeepsTheRows() {
        // Nothing may be recorded after this count when the signature is refused.
        val before = server.contentServer.trackedActivities().size

        // a wrong secret: the stand-in refuses the signature (403)
        assertEquals(ListenableWorker.Result.retry(), runWork("not-the-secret"))

        assertEquals(before, server.contentServer.trackedActivities().size)
        // Retry leaves both rows in the store for the next run.
        assertEquals(2, store.activityCount())
    }

    /** Builds the work through the app's WorkManager worker factory and runs it once. */
    private fun runWork(secretKey: String): ListenableWorker.Result {
        val credentials = graph.trackingCredentialsProvider.get()
        val input = Data.Builder()
            .putString("ARG_DATAMART_ID", "1234")
            .putString("ARG_APP_ID", credentials.appId)
            .putString("ARG_KEY_ID", credentials.keyId)
            .putString("ARG_SECRET_KEY", secretKey)
            .putInt("ARG_PAGE_SIZE", 5)
            .build()
        // Runs each task at once on the calling thread.
        val direct = Executor { it.run() }
        val factory = application.workManagerConfiguration.workerFactory
        // Run attempt 0, no tags; the progress and foreground updaters hand back futures already
        // set, so any such call from the worker returns at once.
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        )
        // The app's factory builds the worker, with the default reflection fallback; the cast
        // fails if it yields another type.
        val worker = factory.createWorkerWithDefaultFallback(application, PushRecordToMediaritmicsWork::class.java.name, parameters)
            as PushRecordToMediaritmicsWork
        // runBlocking waits until doWork returns its result.
        return runBlocking { worker.doWork() }
    }
}
