package tv.zenbetix.people.ui.people.search

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.SearchView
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
import unnamed.DeeplinkBuilder

/**
 * The people search as the my-stars screens open it: a query of one letter lists the most popular
 * people, a longer one the people whose name or jobs match it, most popular first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class SearchPeopleActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun shortQueryShowsPopularPeopleLongerQueryTheMatchingPeople() {
        // The my-stars screens start it from their activity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeeplinkBuilder.startSearchPeople(caller)
        val intent = shadowOf(caller).nextStartedActivity
        val search = Robolectric.buildActivity(SearchPeopleActivity::class.java, intent).setup().get()
        val searchBox = search.findViewById<SearchView>(R.id.search_view)!!

        searchBox.setQuery("a", false)
        val popular = listOf(
            "Léa Morel", "Aurélie de Montclair", "Édouard de Valmonte", "Hugo Varenne",
            "Clara Dubreuil", "Nadia Belkacem", "Maxime Lacombe", "Odette Marchal"
        )
        waitFor { names(search) == popular }
        assertEquals(popular, names(search))

        searchBox.setQuery("valmonte", false)
        waitFor { names(search) == listOf("Aurélie de Montclair", "Édouard de Valmonte") }
        assertEquals(listOf("Aurélie de Montclair", "Édouard de Valmonte"), names(search))
    }

    /** The names on the grid's cards, in order. */
    private fun names(search: SearchPeopleActivity): List<String?> = search.adapter!!.items.map { it.fullName }
}
