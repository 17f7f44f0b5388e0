package unnamed

import dagger.internal.DoubleCheck
import tv.zenbetix.people.ui.mystar.favorites.FollowedStarsDataController

/**
 * The followed stars grid's component: builds its data controller over the my stars space's
 * [FavoritePeopleViewModel] (the one the space already holds, or a new one from the graph).
 */
class FollowedStarsComponent(private val appComponent: AppComponent2, private val module: FollowedStarsModule) {

    /** The grid's data controller, with the view-model factory of the my stars space. */
    fun dataComponent(): FollowedStarsDataController {
        val dataSourceProvider = DoubleCheck.provider(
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
        val viewModelProvider = IndexedProvider(appComponent.repositoryProvider, appComponent.preferencesProvider, dataSourceProvider, 1)
        val factory = MapFactory(mapOf(FavoritePeopleViewModel::class.java to viewModelProvider))
        return FollowedStarsDataController(module.controllerModule.host, module.view, factory)
    }

    /** Takes the grid's module, then builds the component. */
    class Builder(private val appComponent: AppComponent2) {
        private lateinit var module: FollowedStarsModule

        fun networkModule(module: FollowedStarsModule): Builder = apply { this.module = module }

        fun build(): FollowedStarsComponent = FollowedStarsComponent(appComponent, module)
    }
}
