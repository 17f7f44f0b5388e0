package unnamed

/**
 * The builder of the slideshow activity's graph: the activity sets its [ScreenArgs], then builds.
 */
class SlideshowActivityComponentBuilder(private val appComponent: AppComponent2) {
    private var args: ScreenArgs? = null

    /** The activity's host, views, saved state, article and first picture. */
    fun setArgs(args: ScreenArgs): SlideshowActivityComponentBuilder {
        this.args = args
        return this
    }

    fun build(): SlideshowUiComponent = SlideshowUiComponent(appComponent, args!!)
}
