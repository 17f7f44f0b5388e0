package unnamed

/**
 * Builds the article pager's component from the app's graph once the pager activity has set its
 * [PagerModule].
 */
class NewsDetailPagerComponentBuilder(private val appComponent: AppComponent2) {

    private var pagerModule: PagerModule? = null

    /** Sets the pager's module; returns this builder. */
    fun module(module: PagerModule): NewsDetailPagerComponentBuilder {
        pagerModule = module
        return this
    }

    /** The component; throws when no module was set. */
    fun build(): NewsDetailPagerComponent =
        NewsDetailPagerFactory(appComponent, checkNotNull(pagerModule) { "PagerModule must be set" })
}
