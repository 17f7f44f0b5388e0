package unnamed

/**
 * Identity and addressing of a full article: its ids, its web url and app path, its section and
 * keywords, and the person it is mainly about.
 */
interface ArticleMeta {
    val id: Long
    val apiId: String
    val titleSeo: String?
    val url: String
    val path: String?
    val category: String?
    val keywords: List<String>?
    val mainPeopleId: String?
}
