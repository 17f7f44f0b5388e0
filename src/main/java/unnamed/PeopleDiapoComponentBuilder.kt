package unnamed

/**
 * The builder of the person's slideshow activity's graph: the activity sets [defaultOverrides]
 * (its host, root view, saved state, the person's slug and the picture to start at), then builds.
 */
class PeopleDiapoComponentBuilder(private val appComponent: AppComponent2) {
    var defaultOverrides: ViewBundleFactory? = null

    /** The activity's graph; throws when [defaultOverrides] was not set. */
    fun build(): DiapoComponent =
        DiapoComponent(appComponent, checkNotNull(defaultOverrides) { "ViewBundleFactory must be set" })
}
