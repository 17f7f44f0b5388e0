/*
 * Fragment that lists suggested stars in a grid of people cards. getDataPresenter wires a
 * SuggestedStarsDataController by hand from the app component's providers, with this fragment as
 * the module's view. The controller reports data through onItemsChanged, which attaches the
 * adapter and fills it. The adapter only exists after setupRecyclerView, so item updates before
 * that are dropped. Card clicks open the person's URL. Follow responses go to a lazily built
 * connection manager tagged with the "ESPACE-MES-STARS" service. The consent request returned by
 * getConsentRequest is null until onActivityCreated has built it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.Collections
import tv.zenbetix.people.ui.mystar.suggested.SuggestedStarsDataController

class MyStarsSuggestedFragment : RecyclerListFragment3<SuggestedStarsDataController>(), ViewHolderProvider, ResponseCallback, SelectionListener, ItemsListener {

    /**
     * Built on first use, so rootView, and with it the fragment's view, must exist by then.
     */
    private val connectionManager: ConnectionManager by lazy {
        ViewHolderProvider.LoginViewHolderFactory.create(this.rootView, FragmentHost(this), this)
    }

    /**
     * Set in onActivityCreated and read by getConsentRequest.
     */
    var screenRequest: ConsentRequest? = null
    /**
     * Created in setupRecyclerView; null before that, which makes onItemsChanged a no-op.
     */
    var adapter: PeopleCardAdapter? = null

    /**
     * Returns null when the fragment has no context, e.g. while detached.
     */
    override fun getDataPresenter(): SuggestedStarsDataController? {
        val context = getContext()
        val controller: SuggestedStarsDataController?
        if (context != null) {
            // Builds the suggested stars component by hand from the app component's providers
            val componentBuilder = ComponentHolder.from(context).myStarsComponentBuilder()
            val fragmentHost = FragmentHost(this)
            // The module is assigned first and then read back, so the later steps use this
            // fragment-bound module.
            componentBuilder.module = MyStarsModule(fragmentHost, this)
            val module = componentBuilder.module
            val appComponent = componentBuilder.appComponent
            // DoubleCheck makes the view-model factory a memoized provider, so it creates at most
            // one instance.
            val peopleProvider = DoubleCheck.provider(
                MyStarsViewModelFactory.create(
                    appComponent.contextProvider,
                    appComponent.peopleServiceProvider,
                    appComponent.starsServiceProvider,
                    appComponent.repositoryProvider,
                    appComponent.userServiceProvider,
                    appComponent.preferencesProvider,
                    appComponent.dispatchersProvider,
                    appComponent.networkInfoProvider
                )
            )
            val favoritesProvider = IndexedProvider(appComponent.repositoryProvider, appComponent.preferencesProvider, peopleProvider, 1)
            val dataSource = module.repository
            // Throws NullPointerException if the module has no repository, and again below if it
            // has no view.
            Preconditions.checkNotNull(dataSource)
            // The view-model factory can only create FavoritePeopleViewModel, its single map
            // entry.
            val factory = MapFactory(Collections.singletonMap(FavoritePeopleViewModel::class.java, favoritesProvider))
            val listener = module.view
            Preconditions.checkNotNull(listener)
            // The module's view must implement ItemsListener, or this cast throws
            // ClassCastException.
            controller = SuggestedStarsDataController(dataSource, factory, listener as ItemsListener)
        } else {
            controller = null
        }
        return controller
    }

    override fun getConsentRequest(): ConsentRequest? = screenRequest

    override fun onPeopleClicked(people: PersonInfo) {
        this.getActivity()?.let {
            // Does nothing when the fragment is detached or the person has no URL.
            people.url?.let { url -> DeeplinkBuilder.openUrl(it, url) }
        }
    }

    override fun onItemsChanged(data: List<PersonInfo>) {
        // The adapter is set on the list again before the new items are pushed.
        adapter?.let(::setAdapter2)
        adapter?.setItems(data)
    }

    override fun markDestroyed() {
        this.destroyed = true
        // The flag is set before ReminderState runs its consent check on this fragment.
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun setupRecyclerView(context: Context, list: RecyclerEmptyView) {
        val resources = context.resources
        // The column count comes from resources, so it can differ per device configuration.
        val columns = resources.getInteger(R.integer.num_my_stars_column)
        val layoutManager = GridLayoutManager(context, columns)
        list.setLayoutManager(layoutManager)
        val spacingBorder = SpacingValue(context, R.dimen.people_border_spacing)
        val spacingItem = SpacingValue(context, R.dimen.people_inner_spacing)
        // The decoration gets the layout manager and separate spacings for the grid border and
        // between items.
        list.addItemDecoration(GridSpanSizeLookup(layoutManager, spacingBorder, spacingItem))
        adapter = PeopleCardAdapter(context, this, this).also {
            it.setHeaderShown(false)
        }
        list.setAdapter(adapter)
        // Span sizes are computed against the same column count as the grid.
        layoutManager.spanSizeLookup = SpanSizeLookupImpl(this, columns)
        setEmptyText(R.string.no_star_to_suggest)
    }

    override fun onResponse(person: PersonInfo, multitask: Boolean, position: ShareTarget?) {
        connectionManager.updateFollow(
            person,
            multitask,
            position?.copy(service = "ESPACE-MES-STARS")
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built only once an activity is attached, under the screen name "my-stars-suggested".
        screenRequest = analyticsController.buildLinkEvent(getActivity(), "my-stars-suggested")
    }

    /**
     * Prefers the activity's fragment_container; without one it falls back to the fragment's view,
     * and requireView throws IllegalStateException when there is none.
     */
    override val rootView: View get() = this.getActivity()?.findViewById<View>(R.id.fragment_container) ?: this.requireView()
}
