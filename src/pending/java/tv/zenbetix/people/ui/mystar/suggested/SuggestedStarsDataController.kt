package tv.zenbetix.people.ui.mystar.suggested

import androidx.fragment.app.Fragment
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.ArticlesListener
import unnamed.ConsumerAdapter
import unnamed.ConsumerObserver
import unnamed.DisposableRegistry
import unnamed.FavoritePeopleViewModel
import unnamed.InvokeAdapter
import unnamed.LoadErrorLogger
import unnamed.MapFactory
import unnamed.ModelProvider
import unnamed.NavigableView
import unnamed.PeopleListConsumer
import unnamed.SuggestedStarsObserver

/**
 * Uses the parent fragment as the provider owner when both fragments exist. Otherwise it falls
 * back to the controller's own provider.
 */
class SuggestedStarsDataController(host: NavigableView, factory: MapFactory, listener: ArticlesListener) : DataController<ArticlesListener>(host, listener) {
    init {
        val fragment = host.getFragment()
        val parentFragment: Fragment? = fragment?.parentFragment
        val provider = if (fragment != null && parentFragment != null) {
            val l = parentFragment.viewLifecycleOwner
            ModelProvider(parentFragment, factory)
        } else {
            createViewModelProvider(factory)
        }
        val viewModel = provider.get(FavoritePeopleViewModel::class.java)
        // Load the suggestions only once per view model
        if (!viewModel.loadStarted) {
            // Set before subscribing, so another controller on the same view model does not start
            // a second request.
            viewModel.loadStarted = true
            val request = viewModel.repository.getService().getSuggestedPeople(viewModel.config.key)
            val onSuccess = PeopleListConsumer(viewModel)
            val observer = ConsumerObserver<Any?>(ConsumerAdapter(5, onSuccess), InvokeAdapter(5, LoadErrorLogger))
            request.subscribe(observer)
            // The subscription is registered against the view model, not this controller.
            DisposableRegistry.register(viewModel, observer)
        }
        viewModel.favoritePeopleState.observe(getLifecycleOwner(), SuggestedStarsObserver(this, 0))
    }
}
