package unnamed

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

class AssociatedPeopleFragment : RecyclerListFragment2<Any?>(), AssociatedPeopleView, ResponseCallback, PersonClickListener {

    lateinit var peopleAdapter: PeopleCardAdapter
    var relativeStars: ConsentRequest? = null;

    override fun getDataPresenter(): DiComponent? {
        val context = context ?: return null
        // Without an attached context or a person id no presenter is built, and null is returned.
        val personId = personIdLazy.value ?: return null

        // Builds the injected component and reads back its bound values
        val builder = ComponentHolder.get(context).associatedPeopleBuilder()
        // The component has to be assigned before the reads below, which take their values back
        // from the builder.
        builder.component = AssociatedPeopleComponent(
            FragmentRouter(FragmentRouterHost(this), this),
            this,
            personId
        )
        val component = builder.component
        val router = component.router
        Checks.checkNotNull(router)
        val view = component.view
        Checks.checkNotNull(view)
        val id = component.personId
        Checks.checkNotNull(id)
        val appComponent = builder.appComponent

        return AssociatedPeopleDataController(
            router,
            view as AssociatedPeopleView,
            id,
            appComponent.peopleRepository.get(),
            appComponent.times.get()
        )
    }

    override fun getConsentRequest(): ConsentRequest?{
        return relativeStars
    }

    override fun openPersonPage(people: PersonInfo) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { DeeplinkBuilder.openPerson(it, people.apiId) }
    }

    override fun submitPeople(associatedPeople: List<PersonInfo>) {
        // peopleAdapter is lateinit, so this throws if it runs before setupRecyclerView.
        peopleAdapter.setItems(associatedPeople)
    }

    override fun registerForEvents() {
        hiddenBus = true;
        ReminderHelper.ensureConsent(this);
    }

    override fun setupRecyclerView(context: Context, view: RecyclerEmptyView) {
        // The grid scrolls horizontally, so num_people_columns sets the number of rows, not the
        // number of columns.
        val layoutManager = GridLayoutManager(
            context,
            context.resources.getInteger(R.integer.num_people_columns), RecyclerView.HORIZONTAL, false
        )
        peopleAdapter = PeopleCardAdapter(context, this, this)
        view.setLayoutManager(layoutManager)
        view.addItemDecoration(
            GridSpacingDecoration(
                layoutManager,
                SpacingDecoration(context, R.dimen.people_border_spacing),
                SpacingDecoration(context, R.dimen.people_inner_spacing)
            )
        )
        view.setAdapter(peopleAdapter)
    }

    override fun onResponse(
        field: PersonInfo,
        flag: Boolean,
        id: ShareTarget?
    ) {
        (actionHandlerLazy.value as PersonActionHandler).handlePersonAction(field, flag, id?.copy(label = "PAGE-BIO"))
        return Unit
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getConsentRequest returns null until this runs.
        relativeStars = AnalyticsInitializer.createConsentRequest(logger, activity, "my-stars-portrait-relative-stars", null);
    }

}
