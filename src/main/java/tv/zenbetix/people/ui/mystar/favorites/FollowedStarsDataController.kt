/*
 * Gets a FavoritePeopleViewModel and observes both its people list and its favorite result,
 * forwarding each to an observer bound to this controller.
 */
package tv.zenbetix.people.ui.mystar.favorites

import androidx.lifecycle.ViewModelProvider
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.FavoritePeopleViewModel
import unnamed.FavoritesObserver
import unnamed.ItemsListener
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PeopleObserver

class FollowedStarsDataController(
        navigableView: NavigableView,
        view: ItemsListener,
        factory: MapFactory
) : DataController<ItemsListener>(navigableView, view) {

    init {
        val fragment = navigableView.fragment
        val parentFragment = fragment?.parentFragment

        // Inside a parent fragment the model is scoped to that parent, so this child shares the
        // instance that any other code gets from the parent for the same class. With no parent it
        // falls back to this controller's own provider.
        val model = (if (parentFragment != null) {
            // requires the parent fragment's view to exist
            parentFragment.viewLifecycleOwner
            ViewModelProvider(parentFragment, factory)
        } else
            viewModelProvider(factory))
                .get(FavoritePeopleViewModel::class.java)
        model.peopleList.observe(lifecycleOwner, PeopleObserver(this))
        model.favoritePeopleResult.observe(lifecycleOwner, FavoritesObserver(this))

    }
}
