package unnamed

import tv.zenbetix.people.ui.people.diapo.PeopleDiapoScreenViewHolder

/**
 * The person's slideshow activity's graph for its [args] ([ViewBundleFactory.primaryKey] the
 * person's slug, [ViewBundleFactory.secondaryKey] the picture to start at): it builds the screen,
 * and the screen asks it for the builder of its data controller.
 */
class DiapoComponent(
    private val appComponent: AppComponent2,
    private val args: ViewBundleFactory
) {
    /** The slideshow screen in the activity's root view. */
    fun activityCallbacks(): PeopleDiapoScreenViewHolder = PeopleDiapoScreenViewHolder(
        args.view,
        args.savedState,
        args.screen,
        this,
        appComponent.analyticsControllerProvider().get()
    )

    /** The builder of the screen's data controller: the screen sets itself, then builds. */
    fun peopleDiapoScreenBuilder(): PeopleDiapoScreenBuilder = PeopleDiapoScreenBuilder(appComponent, args)
}
