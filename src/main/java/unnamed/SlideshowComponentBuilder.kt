package unnamed

import tv.zenbetix.people.ui.slideshow.SlideshowScreen

/**
 * The builder of the slideshow screen's data graph: the screen sets itself, then builds.
 */
class SlideshowComponentBuilder(private val appComponent: AppComponent2, private val args: ScreenArgs) {
    private var screen: SlideshowScreen? = null

    /** The screen that the data controller feeds. */
    fun screen(screen: SlideshowScreen): SlideshowComponentBuilder {
        this.screen = screen
        return this
    }

    fun build(): SlideshowComponent = SlideshowComponent(appComponent, args, screen!!)
}
