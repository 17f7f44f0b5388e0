package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import java.util.Collections
import tv.zenbetix.people.ui.mystar.suggested.SuggestedStarsDataController

class MyStarsSuggestedFragment : RecyclerListFragment3<SuggestedStarsDataController>(), ViewHolderProvider, ResponseCallback, CallbackRegistryHolder, ArticlesListener {

    /**
     * Lazy, so anchorView() is only looked up on first use in toggleStar, once the view exists.
     */
    private val connectionManager: ConnectionManager by lazy {
        ViewHolderProvider.LoginViewHolderFactory.create(this.anchorView(), FragmentHost(this), this)
    }

    var consentRequest: ConsentRequest? = null
    var adapter: PeopleCardAdapter? = null

    /**
     * Returns null when the fragment has no context; otherwise builds the controller by hand.
     */
    override fun createDataController(): DiComponent? {
        val context = getContext()
        val controller: SuggestedStarsDataController?
        if (context != null) {
            // Builds the suggested stars component by hand from the app component's providers
            val componentBuilder = Injection.appComponent(context).suggestedStarsBuilder()
            val fragmentHost = FragmentHost(this)
            val networkModule = NetworkModule(fragmentHost, this)
            // Must be set before it is read back on the next line, since dataSource and listener
            // come from it.
            componentBuilder.module = ViewPresenter3(networkModule, this)
            val module = componentBuilder.module
            val appComponent = componentBuilder.appComponent
            val peopleProvider = LazyDoubleCheck.provider(
                AppComponent2.create(
                    appComponent.contextProvider,
                    appComponent.apiProvider,
                    appComponent.starsDaoProvider,
                    appComponent.peopleDaoProvider,
                    appComponent.followDaoProvider,
                    appComponent.settingsProvider,
                    appComponent.dispatcherProvider,
                    appComponent.trackerProvider
                )
            )
            val favoritesProvider = Provider3(appComponent.peopleDaoProvider, appComponent.settingsProvider, peopleProvider, 1)
            val dataSource = module.dataSource
            // Fails at once if the module supplied no data source.
            ProvisionChecks.requireProvided(dataSource)
            // This factory only maps PersonItemFavorites; no other view model class is registered.
            val factory = ViewModelProviderFactory(Collections.singletonMap(PersonItemFavorites::class.java, favoritesProvider))
            val listener = module.listener
            ProvisionChecks.requireProvided(listener)
            controller = SuggestedStarsDataController(dataSource, factory, listener as ArticlesListener)
        } else {
            controller = null
        }
        return controller
    }

    override fun currentConsentRequest(): ConsentRequest? = consentRequest

    override fun onPeopleClicked(people: PersonInfo) {
        this.getActivity()?.let {
            DeeplinkBuilder.open(it, people.link)
        }
    }

    /**
     * Items are only set once an adapter exists, which happens in setupRecyclerView.
     */
    override fun onDataLoaded(data: List<PersonInfo>) {
        attachAdapter(adapter)
        adapter?.setItems(data)
    }

    /**
     * Marks the load as requested and goes through the consent check instead of fetching directly.
     */
    override fun loadData() {
        this.loadRequested = true
        ReminderHelper.ensureConsent(this)
    }

    override fun setupRecyclerView(context: Context, list: RecyclerEmptyView) {
        val resources = context.resources
        val columns = resources.getInteger(R.integer.num_my_stars_column)
        val layoutManager = GridLayoutManager(context, columns)
        list.setLayoutManager(layoutManager)
        val spacingBorder = SpacingValue(context, R.dimen.people_border_spacing)
        val spacingItem = SpacingValue(context, R.dimen.people_inner_spacing)
        list.addItemDecoration(GridSpanSizeLookup(layoutManager, spacingBorder, spacingItem))
        // Suggested stars are shown read-only, so cards cannot be edited.
        adapter = PeopleCardAdapter(context, this, this).also {
            it.setEditable(false)
        }
        list.setAdapter(adapter)
        // Uses the same column count as the grid layout manager.
        layoutManager.spanSizeLookup = SpanSizeLookupImpl(this, columns)
        setEmptyText(R.string.no_star_to_suggest)
    }

    override fun toggleStar(person: PersonInfo, multitask: Boolean, position: ShareTarget?) {
        connectionManager.updateFollow(
            person,
            multitask,
            position?.copy(service = "ESPACE-MES-STARS")
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built here because the request needs the activity.
        consentRequest = AnalyticsTracker.newScreenRequest(
            trackingContext(),
            getActivity(),
            "my-stars-suggested",
            null,
            12
        )
    }

    /**
     * Falls back to the fragment's own content view when the activity has no fragment container.
     */
    override fun anchorView(): View = this.getActivity()?.findViewById<View>(R.id.fragment_container) ?: this.requireContentView()
}
