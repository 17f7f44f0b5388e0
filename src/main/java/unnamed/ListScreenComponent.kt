package unnamed

import tv.zenbetix.people.ui.mystar.news.MyStarNewsScreen

/**
 * The graph of the my stars news tab: its screen ([holder]) on the tab's view and host
 * ([session]), and the builder of the screen's data component ([uiComponent]).
 */
class ListScreenComponent(private val appComponent: AppComponent2, private val session: BundledViewPresenter) {

    /** The builder of the data component of the screen, which sets itself as its view. */
    val uiComponent: MyStarNewsUiComponent.Builder
        get() = MyStarNewsUiComponent.Builder(appComponent, session.screen)

    /** The tab's screen. */
    fun holder(): MyStarNewsScreen =
        MyStarNewsScreen(session.view, session.screen, appComponent.analyticsInitializer.get(), this)
}
