package tv.zenbetix.people.ui.people

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dev.voici.R
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AssociatedPeopleFragment

/**
 * A person's page opened by its link (`voici://people/<id>`): the person's name in the header, the
 * biography tab's text, the news tab's articles and the associated stars' tab, fetched from the
 * stand-in server and stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class PeopleDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun personLinkShowsNameBiographyAndArticles() {
        val page = Robolectric.buildActivity(
            PeopleDetailActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("voici://people/p01"))
        ).setup().get()

        val name = page.findViewById<TextView>(R.id.people_name)!!
        waitFor { name.text.isNotEmpty() }
        assertEquals("Léa Morel", name.text.toString())

        // the biography tab, next to the news tab, shows the person's biography
        waitFor { page.findViewById<TextView>(R.id.people_biography_text)?.text?.isNotEmpty() == true }
        val biography = page.findViewById<TextView>(R.id.people_biography_text)!!.text.toString()
        assertTrue(biography, biography.startsWith("Révélée par un télé-crochet"))

        // the news tab lists the four articles whose first person she is
        var count = 0
        waitFor {
            count = page.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount ?: 0
            count >= 4
        }
        assertEquals(4, count)

        // the associated stars' tab lists the people that her detail relates her to
        page.findViewById<ViewPager>(R.id.people_pager)!!.currentItem = 4
        var associated: List<String?> = emptyList()
        waitFor {
            val tab = page.supportFragmentManager.fragments.filterIsInstance<AssociatedPeopleFragment>().firstOrNull()
            associated = tab?.takeIf { it.view != null }?.peopleAdapter?.items.orEmpty().map { it.fullName }
            associated.isNotEmpty()
        }
        assertEquals(listOf("Hugo Varenne"), associated)
    }
}
