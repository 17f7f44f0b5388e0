package unnamed

/**
 * What the article detail's data controller is built from: the screen's [host], the screen as the
 * controller's view ([detailHandler], which also receives the data as [callbacks]), the article's
 * row id [newsId] (its menu section's colour comes from it), the [path] that the article is loaded
 * by and whether that is a site path ([isUrlPath]) or an article id.
 */
class NewsDetailModule(
    val host: NavigableView,
    val detailHandler: DetailDataHandler,
    val callbacks: NewsDetailCallbacks,
    val newsId: Long,
    val path: String?,
    val isUrlPath: Boolean
)
