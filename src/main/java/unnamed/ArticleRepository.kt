package unnamed

/**
 * The app's article cache as the screens' view models name it: the [NewsDataSource] of the graph
 * (`newsDataSourceProvider`), which keeps the articles in [NewsDatabase].
 */
typealias ArticleRepository = NewsDataSource
