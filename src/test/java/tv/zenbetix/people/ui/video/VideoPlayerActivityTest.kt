package tv.zenbetix.people.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BrightcovePlayerFragment
import unnamed.DeeplinkBuilder
import unnamed.VideoItem
import unnamed.VideoListAdapter
import unnamed.VideoPlayerFragment
import com.dev.voici.run.waitFor
import java.time.Duration

/**
 * The video screens on the stand-in server's articles: the player opened by its link
 * (`DeeplinkBuilder.openVideo`, the Videos tab's tap) plays the article's video and, at the
 * video's end, shows the other articles' videos, counting down to the first one unless the user
 * turned the video autoplay off; the web content screen shows the video's embed and
 * sends a Dailymotion link to the player, another one to the browser.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        /** The titles of the stand-in's videos other than article 1005's. */
        val OTHER_VIDEO_TITLES = setOf(
            "Le fou rire de Maxime Lacombe", "Le bain de foule du couple princier",
            "Le Dernier Été 2 : bande-annonce", "Nuits claires, le clip"
        )
    }

    @Test
    fun videoLinkPlaysTheVideoAndItsEndShowsTheOtherVideosThenPlaysTheFirst() {
        val player = openVideo("1005")

        // The Brightcove player (the article's video's provider) plays the video of article 1005.
        val fragment = playerFragment(player)
        assertTrue(fragment is BrightcovePlayerFragment)
        val video = fragment.requireArguments().getParcelable<VideoItem>("extra_video_id")!!
        assertEquals("6351000001", video.id)
        assertEquals("Hugo Varenne en interview", player.title)

        val adapter = relatedAdapter(player)
        waitFor { adapter.itemCount == OTHER_VIDEO_TITLES.size }
        val container = player.findViewById<View>(R.id.associatedArticlesContainer)!!
        assertEquals(View.GONE, container.visibility)

        VideoPlayerFragment.sendPlayerEvent(fragment, "event_on_video_completed")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(fragment.isHidden)
        assertEquals(OTHER_VIDEO_TITLES, adapter.currentList.map { it.title }.toSet())
        val list = player.findViewById<RecyclerView>(R.id.associatedRV)!!
        val firstCell = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, firstCell.findViewById<View>(R.id.countDownValueTV)!!.visibility)

        // The countdown runs out: the first related video opens in a new player, this one closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val next = shadowOf(player).nextStartedActivity
        assertEquals("voici://video/${adapter.currentList[0].newsId}", next.data.toString().substringBefore('?'))
        assertTrue(player.isFinishing)
    }

    @Test
    fun withVideoAutoplayTurnedOffTheEndShowsTheVideosWithoutCountdown() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_key_autoplay_video_enabled), false).commit()
        val player = openVideo("1005")
        val fragment = playerFragment(player)
        val adapter = relatedAdapter(player)
        waitFor { adapter.itemCount == OTHER_VIDEO_TITLES.size }

        VideoPlayerFragment.sendPlayerEvent(fragment, "event_on_video_completed")
        shadowOf(Looper.getMainLooper()).idle()

        val list = player.findViewById<RecyclerView>(R.id.associatedRV)!!
        val firstCell = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, firstCell.findViewById<View>(R.id.countDownValueTV)!!.visibility)
        assertEquals(View.VISIBLE, firstCell.findViewById<View>(R.id.playPicture)!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertNull(shadowOf(player).nextStartedActivity)
        assertFalse(player.isFinishing)
    }

    @Test
    fun aPlayerErrorClosesTheScreen() {
        val player = openVideo("1005")
        VideoPlayerFragment.sendPlayerEvent(playerFragment(player), "event_on_video_error")
        assertTrue(player.isFinishing)
    }

    @Test
    fun webContentShowsTheVideoEmbedAndRoutesItsLinks() {
        // The player screen stores the article and its video, whose embed the web content shows.
        openVideo("1005")
        val webContent = Robolectric.buildActivity(
            VideoWebContentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://news_video/1005"))
        ).setup().get()
        val webView = webContent.findViewById<WebView>(R.id.web_content)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("players.brightcove.net/lVLkcMMs3_default/index.html?videoId=6351000001"))
        assertEquals("www.publisher.example", page.baseUrl)

        // A Dailymotion link found in a page opens the native player on that video.
        val controller = webContent.getData()!!
        assertTrue(controller.extractAndLoadLink(
            "https://www.dailymotion.com", "<a href=\"/video/x8k2ab\">", "/video/", "\""
        ))
        val video = shadowOf(webContent).nextStartedActivity
        assertEquals("voici://video/x8k2ab?provider=dailymotion", video.data.toString())
        assertEquals(VideoPlayerActivity::class.java.name,
            webContent.packageManager.resolveActivity(video, 0)!!.activityInfo.name)
        assertTrue(webContent.isFinishing)

        // Any other link goes to the browser.
        webContent.loadUrl("https://www.news.example/people/lea")
        val browser = shadowOf(webContent).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.news.example/people/lea", browser.data.toString())
        assertNull(browser.`package`)
    }

    /**
     * Opens article [articleId]'s video as the Videos tab does, through the activity that the app
     * link resolves to, and waits until the screen shows the video's player.
     */
    private fun openVideo(articleId: String): VideoPlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        DeeplinkBuilder.openVideo(app, articleId, "brightcove", "section/video")
        val link = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, link).setup().get()
        waitFor { player.supportFragmentManager.fragments.any { it is VideoPlayerFragment } }
        return player
    }

    /** The player fragment that the screen shows. */
    private fun playerFragment(player: VideoPlayerActivity): VideoPlayerFragment =
        player.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().first()

    private fun relatedAdapter(player: VideoPlayerActivity): VideoListAdapter = player.associatedAdapter.value
}
