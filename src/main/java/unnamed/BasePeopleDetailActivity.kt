package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dev.voici.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Provider
import tv.zenbetix.people.ui.people.PeopleDetailDataController

/**
 * The base of a person's page opened by its link (`scheme://host_people/<id>`, or a person's path
 * of the publisher's site): [PeopleDetailDataController] reads the person through
 * [PeopleDetailViewModel] (fetched and stored, then read back from the database); the page shows
 * the name and the follow button, and once the person is known the tabs that the subclass builds
 * for the person's id ([createPagerAdapter]). The follow button goes through the sign-in aware
 * follow of the stars' cards ([BasePresenterHost.presenter]).
 */
abstract class BasePeopleDetailActivity : BasePresenterHost<PeopleDetailDataController>(), UriView {

    private val peopleName: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.people_name) }
    private val followButton: Button by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.people_follow) }
    private val progress: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.people_progress) }
    private val pager: ViewPager by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.people_pager) }

    private var pageTracker: ConsentRequest? = null

    override val rootView: View
        get() = findViewById(R.id.people_detail_root)

    override fun getLayoutId(): Int = R.layout.activity_people_detail

    override fun getConsentRequest(): ConsentRequest? = pageTracker

    /** The tabs of the person [peopleId]. */
    abstract fun createPagerAdapter(peopleId: String): TabPagerAdapter

    override fun getDataPresenter(): PeopleDetailDataController {
        val graph = ComponentHolder.from(this)
        val peopleUri = checkNotNull(intent.data) { "a person's page needs its link" }
        val viewModelProvider = Provider {
            PeopleDetailViewModel(
                this,
                peopleUri,
                graph.peopleLoaderProvider.get(),
                graph.peopleDataSourceProvider.get(),
                graph.analyticsInitializer.get(),
                graph.appSchedulersProvider.get()
            )
        }
        return PeopleDetailDataController(
            ContextProvider(this),
            this,
            MapFactory(mapOf(PeopleDetailViewModel::class.java to viewModelProvider))
        )
    }

    /** Shows the person's name as the title and the follow state of the button. */
    open fun setCallback(people: MediaItem) {
        title = people.fullName
        peopleName.text = people.fullName
        followButton.setText(if (people.isFavorite) R.string.do_not_follow else R.string.follow)
    }

    /** Sets the layout's toolbar as the action bar. */
    fun setUpToolbar() {
        getToolbar()
    }

    override fun displayPeople(people: MediaItem) {
        setCallback(people)
        // The tabs need the person's id, which a link by site path gives only once stored.
        if (pager.adapter == null) {
            pager.adapter = createPagerAdapter(people.apiId)
            findViewById<TabLayout>(R.id.people_tabs).setupWithViewPager(pager)
        }
    }

    override fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageTracker = analyticsController.buildLinkEvent(this, "my-stars-portrait")
        followButton.setOnClickListener {
            data?.getPerson()?.let { person -> presenter.updateFollow(person, !person.isFavorite, null) }
        }
    }
}
