package tv.zenbetix.people.data.service

import android.app.Application
import android.content.Intent
import com.dev.voici.stub.ContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import tv.zenbetix.people.config.ServerSettings
import unnamed.AppComponent2
import unnamed.ApplicationModule
import unnamed.BridgeCodec
import unnamed.ComponentHolder
import unnamed.NetworkModule2
import unnamed.StorageModule

/**
 * AppService's actions as the app runs them: the graph is registered as the injector service the
 * way PeopleApplication registers it (on a plain Application, so that the graph reads this test's
 * server), the service is created (so it injects itself) and its work handler is given the
 * intents that the splash and the account send, against the stand-in content server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppServiceTest {

    private lateinit var server: ContentServer
    private lateinit var component: AppComponent2
    private lateinit var service: AppService

    @Before
    fun startService() {
        server = ContentServer.start(0)
        System.setProperty(ServerSettings.PROPERTY, server.baseUrl)
        val application = RuntimeEnvironment.getApplication()
        component = AppComponent2(
            ApplicationModule(application), NetworkModule2(), StorageModule(), BridgeCodec(),
            5200000, "voi", false, false, ServerSettings.resolve("https://api.news.example/v1/fr/")
        )
        Shadow.extract<ShadowContextImpl>(application.baseContext)
            .setSystemService(ComponentHolder.INJECTOR, component)
        service = Robolectric.buildService(AppService::class.java).create().get()
    }

    @After
    fun stopServer() {
        System.clearProperty(ServerSettings.PROPERTY)
        server.stop()
    }

    @Test
    fun fetchMenuContentStoresTheMenuSections() {
        handle(
            Intent(AppService.ACTION_FETCH_MENU_CONTENT).putExtra(
                AppService.EXTRA_MENU_URL,
                ServerSettings.resolve("https://store.app.example/api/json/10/5.0.0/all/production.json?check=419493d5")
            )
        )

        val sections = component.databaseProvider.get().menuQueries.selectMenus().executeAsList()
        assertEquals(listOf("Actu", "Royauté", "Mode", "Télé", "Photos", "Vidéos"), sections.map { it.title })
    }

    @Test
    fun resetUserDataForgetsTheFavouriteStars() {
        val people = component.apiProvider.get().fetchPeopleDetailsObservable(listOf("p01"), 1).execute().body()!!.data!!.items
        val peopleSource = component.peopleDataSourceProvider.get()
        peopleSource.savePeople(people)
        peopleSource.saveFavorites(listOf("p01"))
        val peopleQueries = component.databaseProvider.get().peopleQueries
        assertEquals(1L, peopleQueries.countFavoritePeople().executeAsOne())

        handle(Intent(AppService.ACTION_RESET_USER_DATA))

        assertEquals(0L, peopleQueries.countFavoritePeople().executeAsOne())
        assertFalse(peopleSource.hasPerson("p01"))
    }

    @Test
    fun migrateOldPeopleIdKeepsTheFollowedStarsAndDropsTheOthers() {
        val people = component.apiProvider.get().fetchPeopleDetailsObservable(listOf("p01", "p05"), 2).execute().body()!!.data!!.items
        val peopleSource = component.peopleDataSourceProvider.get()
        peopleSource.savePeople(people)
        peopleSource.saveFavorites(listOf("p01"))

        // through the shipped mapping database (data/migration/people_mapping.db.zip)
        handle(Intent(AppService.ACTION_MIGRATE_OLD_PEOPLE_ID))

        // the followed star stays with the star that her detail relates her to (p02); the others go
        assertTrue(peopleSource.hasPerson("p01"))
        assertTrue(peopleSource.hasPerson("p02"))
        assertFalse(peopleSource.hasPerson("p05"))
    }

    @Test
    fun fetchAssociatedArticlesForPeopleStoresTheStarsArticles() {
        handle(Intent(AppService.ACTION_FETCH_ASSOCIATED_ARTICLES_FOR_PEOPLE).putExtra(AppService.EXTRA_KEY_PEOPLE_ID, "p01"))

        val stored = runBlocking { component.newsDataSourceProvider.get().observeByKeyAndCount("p01", null).first() }
        assertEquals(4, stored.size)
    }

    /** Runs one intent through the service's work handler, as JobIntentService does. */
    private fun handle(intent: Intent) {
        AppService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, intent)
    }
}
