package unnamed

import android.app.Application
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.zenbetix.people.config.ServerSettings

/**
 * The content data path as the app joins it: [ContentApi] built by [NetworkModule2] on the app's
 * base URL (moved to a loopback server through `voici.server`), the menu JSON saved into
 * NewsDatabase by [MenuDataSource] and read back by it, then the article list of the saved section
 * and an unknown article and person fetched through the same API.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentDataTest {

    private lateinit var server: HttpServer
    private lateinit var driver: AndroidSqliteDriver
    private val articleQueries = mutableListOf<String>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/json/10/5.0.0/all/production.json") { exchange ->
            exchange.answer(200, MENU)
        }
        server.createContext("/v1/fr/articles") { exchange ->
            if (exchange.requestURI.path == "/v1/fr/articles") {
                articleQueries += exchange.requestURI.query
                exchange.answer(200, ARTICLE_PAGE)
            } else {
                exchange.answer(404, """{"error": "not found"}""")
            }
        }
        server.start()
        System.setProperty(ServerSettings.PROPERTY, "http://127.0.0.1:${server.address.port}")
        driver = AndroidSqliteDriver(NewsDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), null)
    }

    @After
    fun stopServer() {
        System.clearProperty(ServerSettings.PROPERTY)
        driver.close()
        server.stop(0)
    }

    @Test
    fun menuAndSectionArticlesComeThroughTheContentApi() {
        val context = RuntimeEnvironment.getApplication()
        val module = NetworkModule2()
        val api = module.provideContentApi(
            NetworkModule2.CallFactoryImpl(context, Provider { module.provideOkHttpClient(context, emptySet()) }),
            module.provideMoshi(),
            ServerSettings.resolve("https://api.news.example/v1/fr/")
        )
        val database = NewsDatabase(driver, MenuAdapter(StringListAdapter()), NewsAdapter(StringListAdapter()))
        val menuSource = MenuDataSource(database, CoroutineDispatchers(Dispatchers.IO, Dispatchers.Unconfined))

        val menu = api.fetchMenuContent(
            ServerSettings.resolve("https://store.app.example/api/json/10/5.0.0/all/production.json?check=419493d5")
        ).execute().body()!!.menu
        menuSource.saveMenu(DEFAULT_COLOR, menu)

        val rows = runBlocking { menuSource.observeMenu().first() }
        assertEquals(listOf("Royals", "Cinéma"), rows.map { it.title })
        // deeplink sits last in db_menu; a section without colour or deeplink keeps the defaults.
        assertEquals("voici://host_menu/royals", rows[0].deeplink)
        assertEquals(0xFF112233.toInt(), rows[0].color)
        assertEquals(listOf("royals_top"), rows[0].infeedAdAlias)
        assertNull(rows[1].deeplink)
        assertEquals(DEFAULT_COLOR, rows[1].color)

        // The section's filter goes to the articles endpoint as its query parameters.
        val section = runBlocking { menuSource.getMenuItem(10) }
        val filters = section.filter!!.split("&").associate<String, String?, String?> { it.substringBefore("=") to it.substringAfter("=") }
        val page = runBlocking { api.fetchArticlesByFilters(filters, 0, 20) }
        assertEquals(listOf("Un mariage royal"), page.body()!!.data!!.items.map { it.title })
        assertTrue(articleQueries.single(), articleQueries.single().contains("included_tags[]=royals"))

        // An unknown article is a 404 answer for the caller's error path, not an exception.
        val missing = runBlocking { api.fetchArticleById("inconnu", "id") }
        assertFalse(missing.isSuccessful)
        assertEquals(404, missing.code())
        assertNull(missing.body())
        // The Observable calls answer the same way through the app's call adapter.
        assertEquals(404, api.fetchPersonDetail("inconnu", "id").blockingFirst().code())
    }

    private fun com.sun.net.httpserver.HttpExchange.answer(code: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val DEFAULT_COLOR = 0x336699

        val MENU = """
            {"menu": [
              {"id": 10, "title": "Royals", "filter": "filters[]=has_image&included_tags[]=royals",
               "infeed_ad_alias_list": ["royals_top"], "analytics_id": "royals", "color": "#112233",
               "deeplink": "voici://host_menu/royals"},
              {"id": 11, "title": "Cinéma", "filter": "included_tags[]=cinema", "analytics_id": "cinema"}
            ]}
        """.trimIndent()

        val ARTICLE_PAGE = """
            {"data": {"currentItemCount": 1, "totalItems": 1, "itemsPerPage": 20, "items": [
              {"title": "Un mariage royal", "titleSeo": "un-mariage-royal",
               "resource": {"id": "a1", "published": "2024-05-01T10:00:00+0200"}}
            ]}}
        """.trimIndent()
    }
}
