package tv.zenbetix.people.ui.news.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The news search as a search intent opens it with its "query": the grid lists the articles that
 * the content API matches, in its order, and a query that matches nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class SearchNewsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun aQueryListsTheMatchingArticles() {
        val search = searchFor("Hugo Varenne")
        val list = search.findViewById<RecyclerView>(R.id.recyclerview)!!
        // The grid fills in after the request returns, so asserting at once would see no cells;
        // the wait ends as soon as one title is laid out.
        waitFor { titles(list).isNotEmpty() }
        assertEquals(
            listOf(
                "Hugo Varenne : son nouveau rôle",
                "Léa Morel et Hugo Varenne complices",
                "Le Dernier Été 2 : la bande-annonce"
            ),
            titles(list)
        )
    }

    @Test
    fun aQueryWithoutMatchShowsTheEmptyState() {
        val search = searchFor("zzzyx")
        val emptyText = search.findViewById<TextView>(R.id.empty_text)!!
        // The wait ends once the query appears in the text, so the check below does not run
        // against an earlier text.
        waitFor { emptyText.text.contains("zzzyx") }
        // The expected text is two lines: the heading, then the no-result message with the query
        // between French quotation marks.
        assertEquals("Rechercher un article\nAucun article pour « zzzyx »", emptyText.text.toString())
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyInfo)!!.visibility)
    }

    private fun searchFor(query: String): SearchNewsActivity {
        // The explicit class name keeps the search action while opening this activity directly;
        // the query travels in the "query" extra, which is where the screen is expected to read
        // it.
        val intent = Intent(Intent.ACTION_SEARCH).setClassName("com.dev.voici", SearchNewsActivity::class.java.name)
            .putExtra("query", query)
        // `setup()` runs create, start and resume, so the views exist when the tests look them up.
        return Robolectric.buildActivity(SearchNewsActivity::class.java, intent).setup().get()
    }

    /** The titles of the news cells that the grid shows. */
    private fun titles(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.news_title_seo)?.text?.toString() }
}
