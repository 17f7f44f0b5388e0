package unnamed

/**
 * The tag list's screen as its data controller sees it: it shows the tag's articles, the loading
 * state, the "#tag" title, and opens a selected article.
 */
interface NewsOfTagListScreen : LoadingView {

    /** Shows the tag's articles as stored, newest first. */
    fun showNews(data: List<NewsItem2>)

    /** Shows [title] as the screen's title. */
    fun showTitle(title: String)

    /** Opens the article at [position] of the list in the article pager. */
    fun openNews(position: Int, item: NewsItem2)
}
