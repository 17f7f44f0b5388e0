package unnamed

/**
 * Anything that carries a list of keywords (an article's tags, for example); null when it has
 * none.
 */
interface KeywordSource {
    val keywords: List<String>?
}
