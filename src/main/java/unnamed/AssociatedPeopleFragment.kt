/*
 * Shows people associated with one person as a horizontally scrolling card grid and serves as the
 * view for the AssociatedPeopleDataController built in getDataPresenter. The controller pushes
 * lists through submitPeople into peopleAdapter, which exists only after setupRecyclerView, so
 * that call must come first. Card taps open the person by deeplink, and follow responses go to a
 * lazily built handler. relativeStars, set in onActivityCreated, is what getConsentRequest
 * returns, and onFragmentVisible then asks for consent.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import dagger.internal.Preconditions
import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

class AssociatedPeopleFragment : RecyclerListFragment2<Any?>(), AssociatedPeopleView, ResponseCallback, SelectionListener {

    lateinit var peopleAdapter: PeopleCardAdapter
    /**
     * Null until onActivityCreated builds it, so getConsentRequest returns null before then.
     */
    var relativeStars: ConsentRequest? = null;

    /** The follow of a star's card, sign-in aware; built on first use, once the view exists. */
    private val actionHandlerLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewHolderProvider.LoginViewHolderFactory.create(getRootView(), FragmentHost(this), this)
    }

    override fun getDataPresenter(): DiComponent? {
        // With no context or no person id the method returns null and no controller is built.
        val context = context ?: return null
        val personId = peopleIdLazy.value as String? ?: return null

        // Builds the injected component and reads back its bound values
        val builder = ComponentHolder.from(context).associatedPeopleBuilder()
        builder.component = AssociatedPeopleComponent(
            FragmentHost(this),
            this,
            personId
        )
        val component = builder.component
        val router = component.router
        // Each check throws a NullPointerException at once if the component left a value null.
        Preconditions.checkNotNull(router)
        val view = component.view
        Preconditions.checkNotNull(view)
        val id = component.personId
        Preconditions.checkNotNull(id)
        val appComponent = builder.appComponent

        return AssociatedPeopleDataController(
            router,
            view as AssociatedPeopleView,
            id,
            appComponent.peopleDataSourceProvider.get(),
            appComponent.appSchedulersProvider.get()
        )
    }

    override fun getConsentRequest(): ConsentRequest?{
        return relativeStars
    }

    override fun onPeopleClicked(people: PersonInfo) {
        activity?.let { DeeplinkBuilder.openPerson(it, people.apiId) }
    }

    override fun submitPeople(associatedPeople: List<PersonInfo>) {
        peopleAdapter.setItems(associatedPeople)
    }

    override fun onFragmentVisible() {
        isFragmentVisible = true;
        ReminderState.ReminderHelper.ensureConsent(this);
    }

    override fun setupRecyclerView(context: Context, view: RecyclerEmptyView) {
        // With HORIZONTAL orientation the span count taken from num_people_columns sets the number
        // of rows, and the grid scrolls sideways.
        val layoutManager = GridLayoutManager(
            context,
            context.resources.getInteger(R.integer.num_people_columns), RecyclerView.HORIZONTAL, false
        )
        peopleAdapter = PeopleCardAdapter(context, this, this)
        view.setLayoutManager(layoutManager)
        view.addItemDecoration(
            GridSpanSizeLookup(
                layoutManager,
                SpacingValue(context, R.dimen.people_border_spacing),
                SpacingValue(context, R.dimen.people_inner_spacing)
            )
        )
        view.setAdapter(peopleAdapter)
    }

    /**
     * The first call builds the handler from the root view; a non-null share target is copied with
     * label PAGE-BIO before the follow update.
     */
    override fun onResponse(
        field: PersonInfo,
        flag: Boolean,
        id: ShareTarget?
    ) {
        (actionHandlerLazy.value as ConnectionManager).updateFollow(field, flag, id?.copy(label = "PAGE-BIO"))
        return Unit
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        relativeStars = analyticsController.buildLinkEvent(activity, "my-stars-portrait-relative-stars");
    }

}
