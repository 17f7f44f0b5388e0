package unnamed

import tv.zenbetix.people.ui.slideshow.SlideshowScreen

/**
 * The slideshow activity's graph for its [args]: it builds the screen, and the screen asks it for
 * the builder of its data controller, which loads the article's pictures.
 */
class SlideshowUiComponent(
    private val appComponent: AppComponent2,
    internal val args: ScreenArgs
) {
    /** The slideshow screen in the activity's root view. */
    fun screenHolder(): SlideshowScreen = SlideshowScreen(
        args.view,
        args.savedState,
        args.host,
        args.postId,
        this,
        appComponent.analyticsControllerProvider().get()
    )

    /** The builder of the screen's data controller: the screen sets itself, then builds. */
    fun slideshowComponentBuilder(): SlideshowComponentBuilder = SlideshowComponentBuilder(appComponent, args)
}
