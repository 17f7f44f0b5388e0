/*
 * Connects the person detail display to a PeopleDetailViewModel. The model's uiState and
 * detailResult are forwarded to listener objects that wrap this controller. The display's queries
 * for the person, link and id are answered from the model's current values.
 */
package tv.zenbetix.people.ui.people

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.DeeplinkBuilder
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PeopleDetailDisplay
import unnamed.PeopleDetailResultListener
import unnamed.PeopleDetailUpdateListener
import unnamed.PeopleDetailViewModel
import unnamed.PersonInfo
import unnamed.UriView

class PeopleDetailDataController(views: NavigableView,
                                 view: UriView,
                                 viewModelFactory: MapFactory)
    : DataController<UriView>(views, view), PeopleDetailDisplay {

    /**
     * Declared above the init block, so the model already exists when the observers are attached.
     */
    val peopleController: PeopleDetailViewModel =
        getViewModelProvider(viewModelFactory).get(PeopleDetailViewModel::class.java)

    init {
        peopleController.uiState.observe(lifecycleOwner, PeopleDetailUpdateListener(this))
        peopleController.detailResult.observe(lifecycleOwner,
            PeopleDetailResultListener(this))
    }

    /**
     * Null until uiState has received a value.
     */
    override fun getPerson(): PersonInfo? = peopleController.uiState.value

    /**
     * Does nothing when no state has arrived yet or when the state has no url.
     */
    override fun openPersonLink() {
        peopleController.uiState.value?.let {
            it.url?.let { url -> DeeplinkBuilder.openUrl(activity, url) }
        }
    }

    override fun getPeopleId(): String? = peopleController.peopleId
}
