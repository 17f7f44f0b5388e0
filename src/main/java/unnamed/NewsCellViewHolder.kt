package unnamed

/**
 * The cell of one article in a news grid, as the news adapter creates it: a [NewsItemViewHolder].
 */
typealias NewsCellViewHolder = NewsItemViewHolder
