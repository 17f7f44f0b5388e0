package tv.zenbetix.people.ui.people.diapo

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NewsItem2
import unnamed.PictureListAdapter

/**
 * A person's slideshow as its link opens it (`voici://people_slideshow/<slug>?start=<article id>`),
 * on the stand-in server's data: the pager holds the person's pictures (their articles, newest
 * first) and stands on the one that the link names.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleDiapoActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        /** The articles whose first person is Léa Morel (p01) in the stand-in data, newest first. */
        val LEA_MOREL_PICTURES = listOf("1001", "1011", "1014", "1020")
    }

    @Test
    fun slideshowLinkOpensOnTheStartPicture() {
        val diapo = open("voici://people_slideshow/p01?start=1014")
        val pager = diapo.findViewById<ViewPager2>(R.id.slideshow_pager)!!
        @Suppress("UNCHECKED_CAST")
        val adapter = pager.adapter as PictureListAdapter<NewsItem2>
        waitFor { adapter.itemCount == LEA_MOREL_PICTURES.size && pager.currentItem > 0 }

        assertEquals(LEA_MOREL_PICTURES, adapter.currentList.map { it.mimeType })
        assertEquals(2, pager.currentItem)
        val title = diapo.findViewById<TextView>(android.R.id.title)!!
        waitFor { title.text.isNotEmpty() }
        assertEquals("Léa Morel", title.text.toString())
    }

    @Test
    fun slideshowLinkWithoutStartOpensOnTheFirstPicture() {
        val diapo = open("voici://people_slideshow/p01")
        val pager = diapo.findViewById<ViewPager2>(R.id.slideshow_pager)!!
        waitFor { (pager.adapter?.itemCount ?: 0) == LEA_MOREL_PICTURES.size }

        assertEquals(LEA_MOREL_PICTURES.size, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
    }

    private fun open(link: String): PeopleDiapoActivity =
        Robolectric.buildActivity(PeopleDiapoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().get()
}
