package unnamed

/**
 * Builds the my stars news tab's graph: the tab sets its [session] (its view, saved state and
 * host), then reads it back with [settings], the app's graph.
 */
class MyStarNewsComponentBuilder(val settings: AppComponent2) {
    /** The tab's view, saved state and host; set by the tab before its screen is built. */
    lateinit var session: BundledViewPresenter
}
