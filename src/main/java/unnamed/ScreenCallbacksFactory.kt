package unnamed

import tv.zenbetix.people.ui.news.search.SearchNewsViewHolder

/**
 * Builds the news search screen's holder on the screen's [screenBinding] (its view, saved state
 * and host), with the analytics and ads of [appComponent].
 */
class ScreenCallbacksFactory(
    private val appComponent: AppComponent2,
    private val screenBinding: ScreenBinding<out NavigableView>
) {

    fun create(): ScreenCallbacks = SearchNewsViewHolder(
        screenBinding.view,
        screenBinding.savedState,
        screenBinding.screen,
        SearchNewsComponent(appComponent).also { it.screenBinding = screenBinding },
        appComponent.analyticsInitializer.get(),
        appComponent.advertProvider.get()
    )
}
