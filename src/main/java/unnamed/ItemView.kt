package unnamed

/**
 * A star's news tab as its data controller feeds it: the articles, the loading and error states
 * ([LoadingView]) and whether more pages follow.
 */
interface ItemView : LoadingView {
    /** The page's tab at [position] became the current one. */
    fun onTabChanged(position: Int)

    /** Shows the star's articles. */
    fun showNews(news: List<NewsItem2>?)

    /**
     * Whether the server holds more articles than those shown; the list keeps asking pages while
     * it is scrolled, so a page is done here (its loading row hidden) whatever follows.
     */
    fun setHasNextPage(hasNextPage: Boolean) {
        setLoadingState(false)
    }
}
