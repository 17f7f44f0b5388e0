package unnamed

/**
 * The article detail's data as its screen reads it: the label, the article's people ([getEntries]),
 * whether the people hint was learned ([isReady], [refresh]) and the article ([getConfig]); the
 * last two are null until the article is loaded.
 */
interface ItemsSource : DiComponent {
    fun getLabel(): String

    fun refresh()

    fun getEntries(): List<PersonItem>?

    fun isReady(): Boolean

    fun getConfig(): ArticleWrapper?
}
