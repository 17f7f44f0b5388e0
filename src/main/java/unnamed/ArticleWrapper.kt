package unnamed

/**
 * The article that the detail screen shows, as read from the news database (see
 * [NewsDataSource]). As a [Downloadable] it exposes the article's path as uri and its api id as
 * mimeType, like the list items ([NewsItem2]); the detail's people row hands that id to the
 * associated people dialog.
 */
class ArticleWrapper(val article: Article2.Impl) : Downloadable {

    /** The article itself. */
    fun article(): Article2.Impl = article

    /** The article itself (the name its older callers use). */
    fun i(): Article2.Impl = article

    /** The article's api id. */
    fun d(): String = article.apiId

    fun hasVideo(): Boolean = article.hasVideo()

    fun hasSlideshow(): Boolean = article.hasSlideshow()

    /**
     * The keywords joined with commas ("a,b,c"), the form the associated-news request takes, or
     * null when the article has none.
     */
    fun keywordsToString(): String? =
        article.keywords?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.joinToString(",")

    override val isEnabled: Boolean
        get() = true

    override val isPremium: Boolean
        get() = false

    override val id: Long
        get() = article.id

    override val category: String
        get() = article.category.orEmpty()

    override val title2: String
        get() = article.title.orEmpty()

    override val uri: String
        get() = article.path.orEmpty()

    override val url: String
        get() = article.url

    override val thumbnailUrl: String
        get() = article.imageUrl.orEmpty()

    override val mimeType: String
        get() = article.apiId

    override fun equals(other: Any?): Boolean = other is ArticleWrapper && other.article == article

    override fun hashCode(): Int = article.hashCode()
}
