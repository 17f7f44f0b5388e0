package unnamed

import javax.inject.Provider
import tv.zenbetix.people.ui.video.VideoDataController

/**
 * The full-screen video screen's graph: its data controller on the video's view model, which
 * reads the article [ScreenPresenterBase.videoId] and its video from the graph's stores and
 * loader, with the graph's remote config, preferences, ads and analytics settings.
 */
class VideoComponent(
    private val appComponent: AppComponent2,
    private val presenter: ScreenPresenterBase
) {
    /** The video's view model, on the graph's article and media stores and loader. */
    private val videoViewModelProvider: Provider<VideoViewModel> = Provider {
        VideoViewModel(
            presenter.videoId,
            appComponent.appSchedulersProvider.get(),
            appComponent.peopleLoaderProvider.get(),
            appComponent.mediaDataSourceProvider.get(),
            appComponent.newsDataSourceProvider.get()
        )
    }

    /** The controller that hands the screen its video and related videos. */
    fun videoDataController(): VideoDataController = VideoDataController(
        presenter.host,
        MapFactory(mapOf(VideoViewModel::class.java to videoViewModelProvider)),
        appComponent.remoteConfig.get(),
        appComponent.appPreferences.get(),
        presenter.view,
        appComponent.advertProvider.get(),
        appComponent.analyticsControllerProvider().get().trackerConfig
    )
}
