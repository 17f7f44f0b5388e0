package unnamed

/**
 * What a section's news list does on the user's taps: a link opens in the magazine app or on the
 * web ([openAppOrWeb]), an article as the section wants it ([onItemClick]); and how it loads,
 * from its first page ([RefreshLayout.OnRefreshListener.loadData]) or page by page.
 */
interface BaseListener : NewsActionListener, RefreshLayout.OnRefreshListener {

    fun openAppOrWeb(weburl: String?)

    fun onItemClick(position: Int, item: NewsItem2)

    fun onPageRequested(page: Int)

    override fun openUrl(url: String) {
        openAppOrWeb(url)
    }

    override fun onItemAction(position: Int, item: NewsItem2?) {
        if (item != null) {
            onItemClick(position, item)
        }
    }
}
