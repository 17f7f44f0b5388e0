package tv.zenbetix.people.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.zenbetix.people.ui.splash.SplashScreenActivity
import unnamed.FavoritesFragment

/**
 * Home as the splash opens it (`voici://menu`), after the splash's start-up work stored the menu: the
 * bottom navigation's four tabs, the news tab's pager with one page a menu section, and the
 * videos and my-stars tabs; a `voici://menu/photos` link opens the photos tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class HomeActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun homeShowsTheSectionsAndSwitchesTabs() {
        val home = homeFromSplash()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        val titles = (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() }
        assertEquals(listOf("News", "Vidéos", "Photos", "Mes stars"), titles)
        assertEquals(R.id.nav_news_people, navigation.selectedItemId)

        val tabs = home.findViewById<TabLayout>(R.id.tabs)!!
        waitFor { tabs.tabCount == 6 }
        assertEquals(listOf("Actu", "Royauté", "Mode", "Télé", "Photos", "Vidéos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the first section's page lists the seven articles that the stand-in's data tags "actu"
        assertEquals(7, shownItems(home))

        // the videos tab lists the five articles with a video
        navigation.selectedItemId = R.id.nav_video_people
        assertEquals(5, shownItems(home))

        navigation.selectedItemId = R.id.nav_my_stars
        shadowOf(Looper.getMainLooper()).idle()
        val stars = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as FavoritesFragment
        // no star followed yet: the tab shows its empty state, whose button leads to the people search
        waitFor { stars.inflateListener.inflatedView != null }
        stars.inflateListener.inflatedView!!.findViewById<View>(R.id.add_star_button)!!.performClick()
        assertEquals("tv.zenbetix.people.ui.people.search.SearchPeopleActivity", shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun photosLinkOpensThePhotosTab() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://menu/photos"))).setup().get()
        assertEquals(R.id.nav_diapo_people, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId)
    }

    /** Home as the launcher's splash opens it, after its start-up work (the menu fetch) ran. */
    private fun homeFromSplash(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** The item count of the list that the shown tab's first page holds, once it has items. */
    private fun shownItems(home: HomeActivity): Int {
        var count = 0
        waitFor { count = home.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount ?: 0; count > 0 }
        return count
    }
}
