/*
 * Callback that takes the loaded news items, which may be null, and is also a ControllerFactory.
 */
package unnamed

interface ArticlesListener : ControllerFactory {
    fun onArticlesLoaded(articlesList: List<NewsItem2>?)
}
