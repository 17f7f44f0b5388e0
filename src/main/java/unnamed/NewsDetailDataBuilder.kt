package unnamed

/**
 * Builds the article detail's data component from the app's graph once the detail screen has set
 * its [NewsDetailModule].
 */
class NewsDetailDataBuilder(private val appComponent: AppComponent2) {

    private var detailModule: NewsDetailModule? = null

    /** Sets the screen's module; returns this builder. */
    fun module(module: NewsDetailModule): NewsDetailDataBuilder {
        detailModule = module
        return this
    }

    /** The component; throws when no module was set. */
    fun build(): NewsDetailDataComponent =
        NewsDetailDataComponent(appComponent, checkNotNull(detailModule) { "NewsDetailModule must be set" })
}
