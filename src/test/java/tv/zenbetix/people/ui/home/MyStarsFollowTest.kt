package tv.zenbetix.people.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.people.ui.people.search.SearchPeopleActivity
import unnamed.AuthRequiredException
import unnamed.ComponentHolder
import unnamed.DeeplinkBuilder
import unnamed.FavoritesFragment
import unnamed.MyStarsFragment2
import unnamed.MyStarsSuggestedFragment
import unnamed.PersonInfo
import unnamed.ProfileViewModel
import unnamed.RecyclerListFragment
import unnamed.RemoteConfig

/**
 * Following stars while signed out: the first star from the people search (where the my-stars
 * empty state leads), then one from the my-stars suggestions, which shows in the followed stars
 * with their articles in the news tab; unfollowing takes them out again. The signed-out follow
 * limit holds when the remote config makes signing in mandatory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class MyStarsFollowTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun followingASuggestedStarShowsThemAndTheirNewsUnfollowingRemovesThem() {
        // The first star, Léa Morel, from the people search's most popular people.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeeplinkBuilder.startSearchPeople(caller)
        val search = Robolectric.buildActivity(SearchPeopleActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        search.findViewById<SearchView>(R.id.search_view)!!.setQuery("a", false)
        waitFor { search.adapter!!.items.size == 8 }
        follow(search.recyclerView, search.adapter!!.items, "p01")
        val people = ComponentHolder.from(search).peopleDataSourceProvider.get()
        waitFor { people.favoriteCount() == 1 }

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://menu/my_stars"))).setup().get()
        val stars = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as FavoritesFragment
        val suggested = tab<MyStarsSuggestedFragment>(stars)
        // the suggestions are the stars not followed, most popular first
        waitFor { suggested.adapter?.items?.size == 7 }
        assertEquals("Aurélie de Montclair", suggested.adapter!!.items.first().fullName)
        val followed = tab<MyStarsFragment2>(stars)
        val followedList = list(followed)
        val newsList = list(tab<RecyclerListFragment>(stars))
        // Léa Morel's four articles (she is their first person)
        waitFor { newsList.adapter?.itemCount == 4 }
        assertEquals(4, newsList.adapter!!.itemCount)

        follow(list(suggested), suggested.adapter!!.items, "p03")
        waitFor { names(followedList).size == 2 }
        assertEquals(listOf("Aurélie de Montclair", "Léa Morel"), names(followedList))
        // and Aurélie de Montclair's three
        waitFor { newsList.adapter?.itemCount == 7 }
        assertEquals(7, newsList.adapter!!.itemCount)

        // unfollowed from the followed stars' grid
        follow(followedList, cards(followedList), "p03")
        waitFor { names(followedList).size == 1 }
        assertEquals(listOf("Léa Morel"), names(followedList))
        waitFor { newsList.adapter?.itemCount == 4 }
        assertEquals(4, newsList.adapter!!.itemCount)
    }

    @Test
    fun signedOutFollowLimitHoldsWhenSigningInIsMandatory() {
        val app = RuntimeEnvironment.getApplication()
        val graph = ComponentHolder.from(app)
        val people = graph.peopleDataSourceProvider.get()
        val detail = graph.apiProvider.get().fetchPeopleDetails(listOf("p01", "p02"), 2).blockingFirst().body()!!.data!!.items!!
        people.savePeople(detail)
        val limitOfOne = object : RemoteConfig by graph.remoteConfig.get() {
            override val isLoginMandatory = true
            override val localFavoritePeopleLimit = 1
        }
        val account = ProfileViewModel(app, graph.syncListenerProvider.get(), graph.accountControllerProvider.get(), limitOfOne, people, graph.appSchedulersProvider.get())
        val (lea, hugo) = detail.map { PersonInfo.Impl(0, it.resource.id, it.fullname, it.jobs, it.resource.path, it.resource.url, false, null, null, null, 0, 0) }

        account.buildRequest(lea, true).blockingAwait()
        assertEquals(1, people.favoriteCount())
        // a second star is refused while signed out ...
        val refused = account.buildRequest(hugo, true).blockingGet()
        assertTrue(refused is AuthRequiredException.NotLoggedInException)
        assertEquals(1, people.favoriteCount())
        // ... and unfollowing still works
        account.buildRequest(lea, false).blockingAwait()
        assertEquals(0, people.favoriteCount())
    }

    /** The fragment of the my-stars tab of type [T] (the pager keeps all three tabs). */
    private inline fun <reified T> tab(stars: FavoritesFragment): T {
        waitFor { stars.childFragmentManager.fragments.any { it is T } }
        return stars.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun list(fragment: androidx.fragment.app.Fragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerview)!!

    private fun cards(list: RecyclerView): List<PersonInfo> = (list.adapter as unnamed.PeopleCardAdapter).items

    private fun names(list: RecyclerView): List<String?> = cards(list).map { it.fullName }

    /** Taps the follow button of the card of the person [apiId] among [items], shown by [list]. */
    private fun follow(list: RecyclerView, items: List<PersonInfo>, apiId: String) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val holder = list.findViewHolderForItemId(items.first { it.apiId == apiId }.id)
            ?: list.findViewHolderForAdapterPosition(items.indexOfFirst { it.apiId == apiId })!!
        holder.itemView.findViewById<View>(R.id.follow_star_button)!!.performClick()
    }
}
