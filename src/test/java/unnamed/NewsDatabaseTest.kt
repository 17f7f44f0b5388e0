/*
 * Each test gets a fresh driver and NewsDatabase from the @Before step, and the driver is closed
 * afterwards. Passing null as the name to AndroidSqliteDriver opens an in-memory database, so no
 * rows carry over between tests. One test lists table names from sqlite_master. The other writes a
 * news row and a tag link through the query classes, reads them back through three queries and
 * counts the change notifications of a tag query that was made before the writes.
 */
package unnamed

import android.app.Application
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Opens [NewsDatabase] on the served Android SQLDelight driver, as the app does, and checks that
 * its schema holds every table the query classes use and that rows written through a query class
 * come back through its reads and wake their listeners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsDatabaseTest {

    private lateinit var driver: AndroidSqliteDriver
    private lateinit var database: NewsDatabase

    @Before
    fun openDatabase() {
        driver = AndroidSqliteDriver(NewsDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), null)
        // NewsAdapter with its StringListAdapter is what lets keywords go in as a List and come
        // back equal below.
        database = NewsDatabase(driver, MenuAdapter(StringListAdapter()), NewsAdapter(StringListAdapter()))
    }

    @After
    fun closeDatabase() {
        driver.close()
    }

    @Test
    fun schemaCreatesEveryTableTheQueriesUse() {
        val tables = mutableListOf<String>()
        // Raw SQL with no identifier and zero bound parameters, outside the query classes; use
        // closes the cursor once every name is read.
        driver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type = 'table'", 0).use { cursor ->
            while (cursor.next()) tables += cursor.getString(0)!!
        }

        // containsAll lets SQLite's own tables or extra tables exist; the message argument prints
        // the names found if one is missing.
        assertTrue(
            tables.toString(),
            tables.containsAll(
                listOf(
                    "news", "author", "video", "people", "people_rate", "people_to_people", "db_menu",
                    "news_to_menu_table", "news_to_people", "news_to_news", "tag_to_news", "news_ordering",
                    "story", "news_to_story", "db_slideshow", "db_slideshow_item", "db_slideshow_link"
                )
            )
        )
    }

    @Test
    fun newsWrittenThroughTheQueriesIsReadBackAndNotifiesItsListeners() {
        val taggedNews = database.newsQueries.selectNewsWithTag("tag/royals")
        var notifications = 0
        // The listener is attached before any write, so it counts only the changes made below.
        taggedNews.addListener(object : Query.Listener {
            override fun queryResultsChanged() {
                notifications++
            }
        })

        // Arguments are positional in the insert's column order; the list becomes keywords and
        // "people-1" becomes mainPeopleId, as the reads below check.
        database.newsQueries.insertNewsFull(
            "news-1", "Title", "title-seo", "Lead", "Body", null, 1_700_000_000_000L,
            "https://www.publisher.example/news-1", "/news-1", true, false, true, false, null, null,
            "people-1", "royals", listOf("crown", "wedding"), null, null, 800, 600, 42
        )
        database.tagNewsDao.insertNewsTag("news-1", "tag/royals")

        // The casts to the Impl classes name the concrete row types that these selects return.
        val article = database.newsQueries.selectFromId("news-1").executeAsOne() as Article2.Impl
        assertEquals(listOf("crown", "wedding"), article.keywords)
        assertEquals("people-1", article.mainPeopleId)
        val item = taggedNews.executeAsOne() as NewsItem2.Impl
        assertEquals("news-1", item.apiId)
        assertTrue(item.hasVideo)
        assertEquals(true, database.newsQueries.newsIdExist("news-1").executeAsOne())
        // Both writes change what the tagged-news query reads: the news row, then its tag link.
        assertEquals(2, notifications)
    }
}
