package unnamed

/**
 * Exposes a label, PersonItem entries, a readiness flag, a config and refresh.
 */
interface ItemsSource : DiComponent {
    fun getLabel(): String

    fun refresh()

    fun getEntries(): List<PersonItem>

    fun isReady(): Boolean

    fun getConfig(): ArticleWrapper
}
