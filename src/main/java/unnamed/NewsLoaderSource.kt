package unnamed

/**
 * What a news list's view model needs to fetch its pages: the content API, the article cache
 * that stores them, the page size, the dispatchers and the connectivity check.
 */
interface NewsLoaderSource {
    val restApi: ContentApi
    val newsDataSource: ArticleRepository
    val pageSize: Int
    val appDispatchers: CoroutineDispatchers
    val networkInfo: NetworkInfo
}
