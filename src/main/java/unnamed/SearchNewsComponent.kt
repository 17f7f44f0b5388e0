package unnamed

/**
 * The graph of the news search screen ([AppComponent2.searchNewsComponentBuilder]): the app's
 * graph and the screen's binding (its view, saved state and host), which the activity sets
 * before it builds the screen; its data controller's builder reads them.
 */
class SearchNewsComponent(val appComponent: AppComponent2) {

    lateinit var screenBinding: ScreenBinding<out NavigableView>

    /** The builder of the screen's data controller: the screen sets itself as its view. */
    fun dataControllerComponentBuilder(): DataControllerBuilder = DataControllerBuilder(this)

    class DataControllerBuilder(val parent: SearchNewsComponent) {

        val appComponent: AppComponent2 get() = parent.appComponent

        var view: PeopleListView? = null
    }
}
