package tv.zenbetix.people.data.network

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse
import tv.zenbetix.people.data.network.response.json.DateTimeConverter

/**
 * Parses an article list page of the content API the way Retrofit's Moshi converter does: Moshi
 * finds the app's own `*JsonAdapter` classes through `@JsonClass(generateAdapter = true)`.
 */
class ArticleListJsonTest {

    private val moshi = Moshi.Builder().add(DateTimeConverter).build()

    private val adapter = moshi.adapter<ApiResponse<List<Article>>>(
        Types.newParameterizedType(
            ApiResponse::class.java,
            Types.newParameterizedType(List::class.java, Article::class.java)
        )
    )

    private fun page(article: String) = """
        {"data": {"currentItemCount": 1, "totalItems": 3, "itemsPerPage": 1,
                  "items": [$article]}}
    """

    @Test
    fun articleListPageIsReadThroughTheGeneratedAdapters() {
        val response = adapter.fromJson(page("""
            {"title": "Un titre", "titleSeo": "un-titre", "unknown": [1, 2],
             "resource": {"id": "a1", "published": "2024-05-01T10:00:00+0200",
                          "actions": {"bookmark": {"contentId": "a1",
                                                   "types": [{"id": 2, "name": "read-later"}]}}},
             "category": {"title": "Cinéma", "resource": {"id": "c1"}},
             "coverImage": {"original": {"url": "https://img/a1.jpg"}, "urlTemplate": "https://img/{w}"}}
        """))!!

        val data = response.data!!
        val article = data.items.single()
        assertEquals("Un titre", article.title)
        assertEquals("a1", article.resource.id)
        assertEquals(OffsetDateTime.of(2024, 5, 1, 10, 0, 0, 0, ZoneOffset.ofHours(2)), article.resource.publishDate)
        assertEquals("read-later", article.resource.actions!!.bookmark.actionName)
        assertEquals("Cinéma", article.category!!.title)
        assertEquals("https://img/a1.jpg", article.cover!!.original.url)
        // startIndex is absent and takes its default 0: 3 items in all, 1 read, so a page follows.
        assertEquals(0, data.startIndex)
        assertTrue(data.hasNextDataPage())
    }

    @Test
    fun articleWithoutItsResourceIsRejected() {
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson(page("""{"title": "Sans ressource"}"""))
        }
        // Moshi's message; the path is read after the object is consumed, so it names the next index.
        assertEquals("Required value 'resource' missing at $.data.items[1]", error.message)
    }
}
