package unnamed

/**
 * The associated people sheet's part of the graph: the sheet sets [config], then builds its data
 * controller from it and from the app-wide providers of [component].
 */
class AssociatedPeopleBuilder(val component: AppComponent2) {

    /** The sheet's module, view and article; set before it is read. */
    lateinit var config: ArticleConfig
}
