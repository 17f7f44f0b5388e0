/*
 * Loads and shows suggested stars, leaving out the people the user already follows. It takes a
 * FavoritePeopleViewModel from the parent fragment when there is one, so sibling fragments share
 * one load, and from the controller's own provider otherwise. A flag on the view model lets only
 * the first controller start the request. The request saves the returned people, then hands them
 * to PeopleListConsumer; errors go to LoadErrorLogger, and the subscription is registered against
 * the view model. Every controller, including later ones, observes favoritePeopleState and renders
 * through PeopleObserver.
 */
package tv.zenbetix.people.ui.mystar.suggested

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.DisposableRegistry
import unnamed.FavoritePeopleViewModel
import unnamed.ItemsListener
import unnamed.LoadErrorLogger
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PeopleListConsumer
import unnamed.PeopleObserver
import unnamed.toPersonInfo

class SuggestedStarsDataController(host: NavigableView, factory: MapFactory, listener: ItemsListener) : DataController<ItemsListener>(host, listener) {
    init {
        val fragment = host.fragment
        val parentFragment: Fragment? = fragment?.parentFragment
        // Both the fragment and its parent must exist for the parent-scoped provider; a top-level
        // fragment or no fragment falls back to the controller's own scope.
        val provider = if (fragment != null && parentFragment != null) {
            val l = parentFragment.viewLifecycleOwner
            ViewModelProvider(parentFragment, factory)
        } else {
            viewModelProvider(factory)
        }
        val viewModel = provider.get(FavoritePeopleViewModel::class.java)
        // Load the suggestions only once per view model
        if (!viewModel.loadingFavorites) {
            // The flag is set before subscribing, and no shown code resets it, so a failed load is
            // not retried by a new controller on the same view model.
            viewModel.loadingFavorites = true
            // The suggestions leave out the stars that the user follows already.
            val loader = viewModel.loaderController
            // firstOrError takes one snapshot of the followed list; a source that completes
            // without emitting goes to the error consumer instead. The followed people's apiIds go
            // to getSuggestedPeople, and a missing data or items block becomes an empty list.
            val request = loader.peopleDataSource.favoritePeople().firstOrError()
                .flatMap { followed -> loader.restApi.getSuggestedPeople(followed.map { it.apiId }) }
                // Stored, so that following one marks a stored person (PeopleDataSource.saveUserFavorite).
                .doOnSuccess { response -> loader.peopleDataSource.savePeople(response.data?.items.orEmpty()) }
                .map { response -> response.data?.items.orEmpty().map { it.toPersonInfo() } }
            val onSuccess = PeopleListConsumer(viewModel)
            // Typed Any? so that the mapped List of PersonInfo reaches PeopleListConsumer
            // unchanged.
            val observer = ConsumerSingleObserver<Any?>(Consumer { onSuccess(it) }, Consumer { LoadErrorLogger(it) })
            request.subscribe(observer)
            DisposableRegistry.register(viewModel, observer)
        }
        // This observation sits outside the guard, so a controller created after the load still
        // receives the stored state.
        viewModel.favoritePeopleState.observe(lifecycleOwner, PeopleObserver(this))
    }
}
