package unnamed

/**
 * The article that a banner of the article detail is shown with: its api id [targetId], the app
 * link of the article [targetUrl], its [title], web [url], [category] and whether it is [locked]
 * (reserved to subscribers). It has no widget index on the page.
 */
data class AdContext(
    val targetId: String,
    val targetUrl: String,
    private val title: String?,
    val url: String?,
    val category: String?,
    val locked: Boolean
) : AdContextSource {

    override fun getTitle(): String? = title

    override fun getId(): Int? = null
}
