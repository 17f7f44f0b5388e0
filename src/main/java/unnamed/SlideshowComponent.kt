package unnamed

import javax.inject.Provider
import tv.zenbetix.people.ui.slideshow.SlideShowDataController
import tv.zenbetix.people.ui.slideshow.SlideshowScreen

/**
 * The slideshow screen's data graph: its data controller on the article's view model, which reads
 * the article [ScreenArgs.postId] and its slideshow's pictures from the graph's stores.
 */
class SlideshowComponent(
    private val appComponent: AppComponent2,
    private val args: ScreenArgs,
    private val screen: SlideshowScreen
) {
    /** The article's view model, on the graph's article and media stores and loader. */
    private val articleDetailViewModelProvider: Provider<ArticleDetailViewModel> = Provider {
        ArticleDetailViewModel(
            args.postId,
            appComponent.appSchedulersProvider.get(),
            appComponent.peopleLoaderProvider.get(),
            appComponent.mediaDataSourceProvider.get(),
            appComponent.newsDataSourceProvider.get()
        )
    }

    /** The controller that hands the screen its pictures, starting at [ScreenArgs.slideIndex]. */
    fun dataController(): SlideShowDataController = SlideShowDataController(
        args.host,
        MapFactory(mapOf(ArticleDetailViewModel::class.java to articleDetailViewModelProvider)),
        screen,
        args.slideIndex
    )
}
