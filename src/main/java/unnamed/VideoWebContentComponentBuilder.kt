package unnamed

import tv.zenbetix.people.ui.video.VideoWebContentDataController

/**
 * The builder of the video web content screen's graph: the screen sets its
 * [VideoWebContentModule] (host, web view bridge, video id), then asks for its data controller,
 * which reads the video's embed from the graph's media store.
 */
class VideoWebContentComponentBuilder(private val appComponent: AppComponent2) {
    private var module: VideoWebContentModule? = null

    fun provideBinding(module: VideoWebContentModule): VideoWebContentComponentBuilder {
        this.module = module
        return this
    }

    fun provideDataPresenter(): VideoWebContentDataController {
        val module = module!!
        return VideoWebContentDataController(
            module.host,
            module.bridge,
            appComponent.mediaDataSourceProvider.get(),
            appComponent.appSchedulersProvider.get(),
            module.videoId
        )
    }
}
