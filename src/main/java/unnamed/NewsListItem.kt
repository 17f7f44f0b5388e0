package unnamed

/**
 * An article row of a news list adapter: the stored [NewsItem2] of a section's list.
 */
typealias NewsListItem = NewsItem2
