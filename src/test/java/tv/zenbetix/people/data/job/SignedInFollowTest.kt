package tv.zenbetix.people.data.job

import android.content.Intent
import android.os.Looper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dev.voici.run.ShadowAccountManagerNullData
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.dev.voici.run.forgetAccountSdk
import com.dev.voici.run.waitFor
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.people.PeopleApplication
import tv.zenbetix.people.data.service.AppService
import unnamed.AppComponent2
import unnamed.PMCViewModel
import unnamed.PersonInfo
import unnamed.ProfileViewModel
import unnamed.ShareTarget
import unnamed.TorviToImpl

/**
 * Following while signed in to the account stand-in: the choice waits as a pending row until the
 * work that the app's worker factory builds sends it (addBookmark / deleteBookmark) and confirms
 * it; the favourites sync (AppService sync_favorite_people) brings back a star bookmarked
 * elsewhere.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowAccountManagerNullData::class, ShadowJobIntentService::class],
    instrumentedPackages = ["androidx.core.app"]
)
class SignedInFollowTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        private const val PASSWORD = "motdepasse1"
        private val SERVICE = ShareTarget("voici", "android", null, null, null)

        /**
         * The account SDK is one instance a process, which the app's graph takes as it starts:
         * each test's application starts on a fresh one.
         */
        @BeforeClass
        @JvmStatic
        fun freshSdkForTheFirstTest() = forgetAccountSdk()
    }

    private val application = RuntimeEnvironment.getApplication() as PeopleApplication
    private val graph = application.dataComponent as AppComponent2
    private val people = graph.peopleDataSourceProvider.get()

    @After
    fun freshSdkForTheNextTest() = forgetAccountSdk()

    @Test
    fun followingSignedInIsSentByTheWorkAndConfirmed() {
        signUp("lea.follow@example.com")
        val hugo = storedPerson("p02")
        val account = ProfileViewModel(
            application, graph.syncListenerProvider.get(), graph.accountControllerProvider.get(),
            graph.remoteConfig.get(), people, graph.appSchedulersProvider.get()
        )

        account.buildRequest(hugo, true).blockingAwait()
        assertEquals(listOf("p02" to true), people.pendingFavorites().map { it.apiId to it.userFavorites })

        assertEquals(ListenableWorker.Result.success(), runWork())
        assertEquals(listOf("p02"), bookmarks())
        assertTrue(people.pendingFavorites().isEmpty())
        assertEquals(listOf("Hugo Varenne"), people.favoritePeople().blockingFirst().map { it.fullName })

        // unfollowing is sent the same way (deleteBookmark)
        account.buildRequest(hugo, false).blockingAwait()
        assertEquals(listOf("p02" to false), people.pendingFavorites().map { it.apiId to it.userFavorites })
        assertEquals(ListenableWorker.Result.success(), runWork())
        assertEquals(emptyList<String>(), bookmarks())
        assertTrue(people.pendingFavorites().isEmpty())
        assertEquals(0, people.favoriteCount())
    }

    @Test
    fun theSyncBringsBackAStarBookmarkedElsewhere() {
        signUp("lea.sync@example.com")
        // Aurélie de Montclair, followed from another device: not stored here yet
        graph.bookmarkApiProvider.get()
            .fetchMessagesSince("voi", "follow:people", "p03", "/people/aurelie-de-montclair", null).execute()
        assertEquals(0, people.favoriteCount())

        AppService.enqueueWork(application, Intent(AppService.ACTION_SYNC_FAVORITE_PEOPLE))
        waitFor { people.favoriteCount() == 1 }

        assertEquals(listOf("Aurélie de Montclair"), people.favoritePeople().blockingFirst().map { it.fullName })
    }

    /** Signs up to the account stand-in through the account view model, as the sign-up form does. */
    private fun signUp(email: String) {
        PMCViewModel(application).signUpWithService(SERVICE, email, PASSWORD)
        val controller = graph.accountControllerProvider.get()
        waitFor { controller.isLoggedIn }
        assertTrue(controller.isLoggedIn)
    }

    /** The star [apiId] from the content API, stored as the people screens store them. */
    private fun storedPerson(apiId: String): PersonInfo {
        val detail = graph.apiProvider.get().fetchPeopleDetails(listOf(apiId), 1).blockingFirst().body()!!.data!!.items!!
        people.savePeople(detail)
        return detail.map { PersonInfo.Impl(0, it.resource.id, it.fullname, it.jobs, it.resource.path, it.resource.url, false, null, null, null, 0, 0) }.single()
    }

    /** The content ids of the account's followed people, as the stand-in lists them. */
    private fun bookmarks(): List<String?> =
        graph.bookmarkApiProvider.get().fetchItem(0, graph.remoteConfig.get().followAction).execute()
            .body()!!.data!!.data!!.bookmarks!!.map { it.contentId }

    /** Builds the work through the app's WorkManager worker factory and runs it once. */
    private fun runWork(): ListenableWorker.Result {
        val direct = Executor { it.run() }
        val factory = application.workManagerConfiguration.workerFactory
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        )
        val worker = factory.createWorkerWithDefaultFallback(application, UpdateSaveStateWork::class.java.name, parameters)
            as UpdateSaveStateWork
        return worker.doWork()
    }
}
