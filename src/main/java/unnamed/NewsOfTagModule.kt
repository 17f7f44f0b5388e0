package unnamed

/**
 * What the tag list's fragment gives its graph: its host ([scope]), its screen ([view]) and the
 * tag to list.
 */
class NewsOfTagModule(
    val scope: NavigableView,
    val view: NewsOfTagListScreen,
    val tag: String
)
