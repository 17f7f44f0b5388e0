package unnamed

/**
 * The builder of the full-screen video screen's graph: the screen sets its
 * [screenPresenterBase] (host, view, video id), then builds.
 */
class VideoComponentBuilder(private val appComponent: AppComponent2) {
    var screenPresenterBase: ScreenPresenterBase? = null

    fun build(): VideoComponent = VideoComponent(appComponent, screenPresenterBase!!)
}
