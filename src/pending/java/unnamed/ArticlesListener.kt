package unnamed

interface ArticlesListener : ListenerBase {
    /**
     * Receives the loaded article items; the list may be null.
     */
    fun onArticlesLoaded(articlesList: List<ArticleItem>?)
}
