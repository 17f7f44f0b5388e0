package unnamed

/**
 * The tag list's data controller as its fragment calls it: the tag shown, the ads, the selection
 * of an article, the reload from the first page and the next pages.
 */
interface NewsOfTagListPresenter {

    /** The tag whose articles are listed. */
    val tag: String

    /** The ads controller that the list banners are loaded with. */
    val advertProvider: AdsController

    /** Whether the list shows banners: the ads controller may show ads. */
    fun shouldShowAds(): Boolean = advertProvider.canShowAds()

    /** Opens the article at [position]. */
    fun selectPosition(position: Int)

    /** Loads the list again from its first page. */
    fun reset()

    /** Loads page [page] of the list (0 is the first). */
    fun loadPage(page: Int)
}
