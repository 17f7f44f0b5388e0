package unnamed

/**
 * The article detail screen as its page fragment and the pager reach it: whether the article has
 * associated articles and scrolling to them (the page's menu item), and sharing the article (the
 * pager's share button).
 */
interface DetailDataHandler {
    fun hasAssociatedArticles(): Boolean
    fun scrollToAssociatedArticles()
    fun shareArticle()

    /** The share button was tapped (the click listener's name for it); same as [shareArticle]. */
    fun handleClick() = shareArticle()
}
