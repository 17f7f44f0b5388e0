package unnamed

/**
 * Identity and addressing of a full article: its ids, its web url and app path, its section and
 * keywords, and the person it is mainly about.
 */
interface ArticleMeta : KeywordSource {
    val id: Long
    val apiId: String
    val titleSeo: String?
    val url: String
    val path: String?
    val category: String?
    override val keywords: List<String>?
    val mainPeopleId: String?
}
