package tv.zenbetix.people.ui.news

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerActivity
import tv.zenbetix.people.ui.tag.NewsOfTagListActivity
import unnamed.BrightcovePlayerFragment

/**
 * Article detail, pager and tag list as the app's links open them, on the stand-in server's
 * articles: an article by its `voici://news_detail/<id>` link (its share button sends it through
 * the chooser), a tag's list (`voici://tag/<tag>`) whose tap opens the pager on that tag's
 * articles, the pager's move to the next article, and an unknown article's error.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun articleLinkShowsItsTitleAndBody() {
        val detail = open(NewsDetailActivity::class.java, "voici://news_detail/1001")
        var title: TextView? = null
        waitFor {
            detail.findViewById<RecyclerView>(R.id.recyclerview)?.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            title = detail.findViewById(R.id.news_title)
            !title?.text.isNullOrEmpty()
        }
        assertEquals("Léa Morel annonce une tournée surprise pour l'automne", title!!.text.toString())
        val body = shadowOf(detail.findViewById<WebView>(R.id.news_body)!!).lastLoadDataWithBaseURL.data
        assertTrue(body.contains("La chanteuse a annoncé dimanche"))

        detail.findViewById<View>(R.id.shareNewsButton)!!.performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // the sender that reports the chosen app to SharingReceiver (the chooser's key on SDK 35)
        assertNotNull(chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Léa Morel annonce une tournée surprise"))
    }

    @Test
    fun tagListShowsOnlyItsArticlesAndThePagerMovesToTheNext() {
        val tagList = open(NewsOfTagListActivity::class.java, "voici://tag/musique")
        val list = tagList.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // the three of the twenty articles that the stand-in's data tags "musique"
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("#musique", tagList.findViewById<TextView>(android.R.id.title)!!.text.toString())

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val link = shadowOf(tagList).nextStartedActivity
        assertEquals("voici://news_paging?type=tag_news&position=0&tag=musique", link.dataString)

        val pager = Robolectric.buildActivity(NewsDetailPagerActivity::class.java, link).setup().visible().get()
        val pages = pager.findViewById<ViewPager2>(R.id.fragment_pager)!!
        waitFor { (pages.adapter?.itemCount ?: 0) == 3 }
        pages.setCurrentItem(1, false)
        var title: CharSequence? = null
        waitFor {
            val page = pager.supportFragmentManager.findFragmentByTag("f" + pages.adapter!!.getItemId(1))
            title = page?.view?.findViewById<TextView>(R.id.news_title)?.text
            !title.isNullOrEmpty()
        }
        assertEquals("Léa Morel et Hugo Varenne, complices au concert de Lyon", title.toString())
        // the pager's share button shares the article on screen
        pager.findViewById<View>(R.id.shareNewsButton)!!.performClick()
        val share = shadowOf(pager).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Léa Morel et Hugo Varenne"))
    }

    @Test
    fun backInThePagerFirstLeavesThePagesVideoFullscreen() {
        // the tag's list stores the articles that the pager pages through
        val tagList = open(NewsOfTagListActivity::class.java, "voici://tag/musique")
        waitFor { (tagList.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter?.itemCount ?: 0) == 3 }
        val pager = open(NewsDetailPagerActivity::class.java, "voici://news_paging?type=tag_news&position=0&tag=musique")
        val pages = pager.findViewById<ViewPager2>(R.id.fragment_pager)!!
        waitFor { (pages.adapter?.itemCount ?: 0) == 3 }
        pages.setCurrentItem(2, false)
        var player: BrightcovePlayerFragment? = null
        waitFor {
            // the third article of the tag, whose video the page's button starts
            val page = pager.supportFragmentManager.findFragmentByTag("f" + pages.adapter!!.getItemId(2))
            page?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            player = page?.childFragmentManager?.fragments?.filterIsInstance<BrightcovePlayerFragment>()?.firstOrNull()
            // tapped until its video is bound and the player shows, not again after
            if (player == null) page?.view?.findViewById<View>(R.id.seeVideoButton)?.performClick()
            player?.customViewChrome != null
        }
        // the user taps the player's fullscreen button
        player!!.customViewChrome!!.onShowCustomView(View(pager), null)

        pager.onBackPressed()

        assertFalse(pager.isFinishing)
        assertNull(player!!.customViewChrome!!.customView)
        pager.onBackPressed()
        assertTrue(pager.isFinishing)
    }

    @Test
    fun unknownArticleEndsOnTheErrorAndItsSnackbar() {
        val detail = open(NewsDetailActivity::class.java, "voici://news_detail/9999")
        var snackbar: TextView? = null
        waitFor {
            snackbar = detail.window.decorView.findViewById(com.google.android.material.R.id.snackbar_text)
            snackbar != null
        }
        // the server answers 404: the loading text is gone and the snackbar says why, no article
        assertEquals(detail.getString(R.string.error_see_article_detail), snackbar!!.text.toString())
        assertEquals("", detail.findViewById<TextView>(R.id.empty_text)!!.text.toString())
        assertNull(detail.findViewById<TextView>(R.id.news_title))
    }

    private fun <T : AppCompatActivity> open(activity: Class<T>, link: String): T =
        Robolectric.buildActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().visible().get()

    /** Lets the main looper and the app's background work run until [done], for up to 5 s. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
