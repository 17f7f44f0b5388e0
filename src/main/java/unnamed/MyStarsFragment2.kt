/*
 * Shows the people a user follows in a grid, with an empty-state hint when there are none.
 * setupRecyclerView builds the grid, spacing, adapter and empty view. A presenter from
 * getDataPresenter feeds lists back through onItemsChanged into that adapter. A card click shares
 * the person's url. A follow answer goes through onResponse to a connection controller that is
 * built lazily on first use.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.mystar.favorites.FollowedStarsDataController
import unnamed.ReminderState.ReminderHelper

class MyStarsFragment2 : RecyclerListFragment3<FollowedStarsDataController>(),
    ResponseCallback,
    SelectionListener,
    ViewCallbacks,
    ItemsListener,
    ViewHolderProvider {

    /**
     * Built on the first access, in onResponse, from whatever recyclerView the fragment holds at
     * that time.
     */
    private val controller by lazy { ViewHolderProvider.LoginViewHolderFactory.create(recyclerView, FragmentHost(this), this) }

    private var adapter: PeopleCardAdapter? = null

    private var screen: ConsentRequest? = null
    /**
     * Stays null until onActivityCreated has built the screen's link event.
     */
    override fun getConsentRequest() = screen

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        screen = analyticsController.buildLinkEvent(activity, "my-stars-followed")
    }

    //region override DataComponent
    override val rootView: View get() = recyclerView
    /**
     * Yields null when the fragment has no context; otherwise the controller module and the module
     * itself both get this fragment as callback.
     */
    override fun getDataPresenter() =
        context?.run {
            FollowedStarsComponent.Builder(ComponentHolder.from(this))
                .networkModule(
                    FollowedStarsModule(
                        ControllerModule(FragmentHost(this@MyStarsFragment2), this@MyStarsFragment2),
                        this@MyStarsFragment2
                    )
                )
                .build()
                .dataComponent()
        }
    //endregion

    override fun onPeopleClicked(people: PersonInfo): Unit = run {
        context?.share(people.url)
    }

    //region DataCallback
    override fun onItemsChanged(data: List<PersonInfo>) {
        // The adapter is null until setupRecyclerView runs, so lists that arrive earlier are
        // dropped. After that, each new list also hands the adapter to setAdapter2 again before
        // setting the items.
        adapter?.let(::setAdapter2)
        adapter?.setItems(data)
    }
    //endregion

    override fun markDestroyed() {
        // The flag is set before ensureConsent runs, so that call already sees this fragment as
        // destroyed.
        destroyed = true
        ReminderHelper.ensureConsent(this)
    }

    //region RecyclerListFragment implementation
    override fun setupRecyclerView(context: Context, recyclerView: RecyclerEmptyView) {
        // The number of columns comes from a resource, so it can differ by device configuration.
        val manager = GridLayoutManager(
            context,
            context.resources.getInteger(R.integer.num_my_stars_column)
        )
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(
            GridSpanSizeLookup(
                manager,
                SpacingValue(context, R.dimen.people_border_spacing),
                SpacingValue(context, R.dimen.people_inner_spacing)
            )
        )

        // The fragment serves as both listeners of the adapter; this field is what onItemsChanged
        // later fills.
        adapter = PeopleCardAdapter(context, this, this)
        recyclerView.adapter = adapter

        setEmptyText(R.string.tips_add_star)

        // Only the top slot gets a drawable, so the icon sits above the empty text.
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(
            0, R.drawable.add_star_drawable, 0, 0
        )
    }
    //endregion


    //region ResponseCallback
    override fun onResponse(people: PersonItem, response: Boolean, data: ShareTarget?) {
        (controller as ConnectionManager).updateFollow(
            people,
            response,
            data?.copy(
                service = "ESPACE-MES-STARS"
            )
        )
    }
    //endregion
}
