package unnamed

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.people.config.ServerSettings
import tv.zenbetix.people.data.service.AppService
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerActivity

/**
 * A section page of Home's news pager, built by SlideshowFragmentFactory as the pager builds it,
 * for a section of the menu that the splash's start-up task stores: it lists the section's
 * articles from the content server, and a tap opens the article pager on that article, with the
 * section's articles as its pages. (Home itself, the page's host in the app, waits for its
 * my-stars tab; a plain activity hosts the page here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class FlexibleNewsListFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun sectionPageListsItsArticlesAndATapOpensThemInThePager() {
        val section = storedSection("Actu")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SlideshowFragmentFactory.createFragment(section, false, null))
            .commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val shown = list.adapter!!.itemCount
        // the seven articles that the stand-in's data tags "actu"
        assertEquals(7, shown)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(host).nextStartedActivity
        assertEquals("voici://news_paging?type=menu&menu=${section.id}&position=1", open.dataString)

        val pager = Robolectric.buildActivity(NewsDetailPagerActivity::class.java, open).setup().get()
        val pages = pager.findViewById<ViewPager2>(R.id.fragment_pager)!!
        waitFor { (pages.adapter?.itemCount ?: 0) == shown }
        assertEquals(shown, pages.adapter!!.itemCount)
        assertEquals(1, pages.currentItem)
    }

    /** The menu section [title], as AppService stores the menu at launch and the pager reads it. */
    private fun storedSection(title: String): SectionItem {
        val menuUrl = ServerSettings.resolve("https://store.app.example/api/json/10/5.0.0/all/production.json")
        AppService.enqueueWork(RuntimeEnvironment.getApplication(), Intent(AppService.ACTION_FETCH_MENU_CONTENT).putExtra(AppService.EXTRA_MENU_URL, menuUrl))
        val menus = ComponentHolder.from(RuntimeEnvironment.getApplication()).databaseProvider.get().menuQueries.selectMenus().executeAsList()
        return SectionItem(menus.first { it.title == title })
    }
}
