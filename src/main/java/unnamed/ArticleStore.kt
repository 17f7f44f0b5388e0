package unnamed

/**
 * The app's article cache as the data requests name it ([DataSourceProvider],
 * [ArticleDetailFetcher]): the [NewsDataSource] of the graph (`newsDataSourceProvider`), which
 * keeps the articles in [NewsDatabase]; the news list already stores its pages through its
 * `saveArticlePage`.
 */
typealias ArticleStore = NewsDataSource
