package unnamed

/**
 * The data controller of a star's news tab as the tab calls it: the ads of the list and the
 * loading of its pages.
 */
interface NewsDataController {
    /** The ads of the list. */
    val advertProvider: AdvertProvider

    /** Fetches the page [page] of the star's articles (0 for the first). */
    fun loadPage(page: Int)

    /**
     * The page's tab at [position] became the current one; a star's tabs each keep their own list,
     * so there is nothing to reload here.
     */
    fun selectTab(position: Int) {}
}
