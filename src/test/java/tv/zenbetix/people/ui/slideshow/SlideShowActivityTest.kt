package tv.zenbetix.people.ui.slideshow

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import tv.zenbetix.people.ui.splash.SplashScreenActivity
import unnamed.NewsDetailAdapter
import unnamed.PictureAdapter

/**
 * An article's slideshow as its link opens it (`voici://slideshow/<article id>`), on the stand-in
 * server's articles: the pager shows the slideshow's pictures in their order, under the caption
 * sheet of the Photos section, once the app's start stored the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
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
        // the app's start stores the menu
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val slideshow = Robolectric.buildActivity(
            SlideShowActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://slideshow/1003"))
        ).setup().get()
        val adapter = slideshow.findViewById<ViewPager2>(R.id.slideshow_pager)!!.adapter as PictureAdapter
        waitFor { adapter.itemCount > 0 }
        val titles = (0 until adapter.currentList.size).map { adapter.getItemTitle(it) }
        assertEquals(EXPECTED_TITLES, titles)

        // without related slideshows, the last picture is counted out of all of them
        slideshow.findViewById<ViewPager2>(R.id.slideshow_pager)!!.setCurrentItem(EXPECTED_TITLES.size - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4 sur 4", slideshow.findViewById<TextView>(android.R.id.title)!!.text.toString())

        // the caption sheet takes the colour of the app's Photos section (2), stored from the menu
        val sheet = slideshow.holder!!.bottomSheet.sheetView.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor { (sheet.adapter as NewsDetailAdapter).colorValue != null }
        assertEquals(slideshow.getColor(R.color.primary_color), (sheet.adapter as NewsDetailAdapter).colorValue)
    }
}
