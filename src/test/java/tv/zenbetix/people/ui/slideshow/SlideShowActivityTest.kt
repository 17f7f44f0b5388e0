package tv.zenbetix.people.ui.slideshow

import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import unnamed.PictureAdapter

/**
 * An article's slideshow as its link opens it (`voici://slideshow/<article id>`), on the stand-in
 * server's articles: the pager shows the slideshow's pictures in their order.
 */
@RunWith(RobolectricTestRunner::class)
class SlideShowActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        /** The titles of article 1003's slideshow pictures, in the stand-in data's order. */
        val EXPECTED_TITLES = listOf("cannes-robe-1", "cannes-robe-2", "cannes-robe-3", "cannes-robe-4")
    }

    @Test
    fun slideshowLinkShowsThePicturesInOrder() {
        val slideshow = Robolectric.buildActivity(
            SlideShowActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://slideshow/1003"))
        ).setup().get()
        val adapter = slideshow.findViewById<ViewPager2>(R.id.slideshow_pager)!!.adapter as PictureAdapter
        waitFor { adapter.itemCount > 0 }
        val titles = (0 until adapter.currentList.size).map { adapter.getItemTitle(it) }
        assertEquals(EXPECTED_TITLES, titles)
    }
}
