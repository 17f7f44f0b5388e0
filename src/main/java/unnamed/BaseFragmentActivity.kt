package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import java.util.Collections
import tv.zenbetix.people.ui.people.search.SearchPeopleDataController

/**
 * The base of the people search screen: a search box in the toolbar over a grid of star cards,
 * with its empty text and progress. The subclass sets up the grid ([setupRecyclerView]: its
 * layout, [adapter], [scrollListener]); this base builds the search's data controller from the
 * graph, shows what it finds, opens a tapped star's page and sends the follow buttons' taps to the
 * sign-in holder, which follows or unfollows the star (or asks the user to sign in).
 */
abstract class BaseFragmentActivity : AnalyticsActivity<SearchPeopleDataController>(), SearchPeopleView,
    ResponseCallback, FavoriteListener, ViewHolderProvider {

    lateinit var recyclerView: RecyclerEmptyView
    lateinit var mEmptyText: TextView
    private lateinit var progressBar: ContentLoadingProgressBar

    /** The grid's adapter, set by [setupRecyclerView]. */
    var adapter: PeopleCardAdapter? = null

    /** The grid's infinite scroll, set by [setupRecyclerView]. */
    var scrollListener: RecyclerView.OnScrollListener? = null

    /** The search's data controller, which loads the next pages as the grid scrolls. */
    val searchView: SearchViewContract? get() = getData()

    private var screenRequest: ConsentRequest? = null

    /** Built on the first follow tap, once the views exist. */
    private val connectionManager: ConnectionManager by lazy {
        ViewHolderProvider.LoginViewHolderFactory.create(rootView, ContextProvider(this), this)
    }

    override val rootView: View get() = findViewById(R.id.root_container)

    /** Sets up the grid: its layout manager and decorations, [adapter] and [scrollListener]. */
    abstract fun setupRecyclerView(context: Context, view: RecyclerEmptyView)

    override fun getLayoutId(): Int = R.layout.activity_search_people

    override fun getDataPresenter(): SearchPeopleDataController {
        val appComponent = ComponentHolder.from(this)
        val factory = MapFactory(Collections.singletonMap(PeoplePagingSource::class.java, appComponent.peoplePagingSourceProvider))
        return SearchPeopleDataController(ContextProvider(this), this, factory, appComponent.appSchedulersProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.emptyView = findViewById(R.id.emptyInfo)
        mEmptyText = findViewById(R.id.empty_text)
        progressBar = findViewById(R.id.progress)
        setupRecyclerView(this, recyclerView)
        recyclerView.adapter = adapter
        screenRequest = analyticsController.buildLinkEvent(this, "search-people")
        // Builds the controller, which lists the popular people until the user types a query.
        getData()?.setSearchView(findViewById<SearchView>(R.id.search_view))
    }

    override fun onStart() {
        super.onStart()
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun onDestroy() {
        recyclerView.clearOnScrollListeners()
        super.onDestroy()
    }

    override fun getConsentRequest(): ConsentRequest? = screenRequest

    override fun showPeople(people: List<PersonInfo>) {
        adapter?.setItems(people)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) progressBar.show() else progressBar.hide()
    }

    override fun setEmptyVisible(visible: Boolean) {
        adapter?.let {
            if (it.hasHeader != visible) {
                it.hasHeader = visible
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onPeopleClicked(people: PersonItem) {
        people.url?.let { DeeplinkBuilder.openUrl(this, it) }
    }

    override fun onResponse(person: PersonInfo, favorite: Boolean, signInMethod: ShareTarget?) {
        connectionManager.updateFollow(person, favorite, signInMethod?.copy(service = "RECHERCHE-STARS"))
    }
}
