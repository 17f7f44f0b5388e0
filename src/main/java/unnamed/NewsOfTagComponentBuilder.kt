package unnamed

/**
 * Builds the tag list's graph: the fragment sets its [module], then reads it back with
 * [appComponent], the app's graph.
 */
class NewsOfTagComponentBuilder(val appComponent: AppComponent2) {
    /** The fragment's host, screen and tag; set before the data controller is built. */
    lateinit var module: NewsOfTagModule
}
