package unnamed

/**
 * Told when the person picture of a news item is tapped ([ImageViewHolder]): the news item's id
 * (null when the holder shows none), the person and the holder's adapter position.
 */
interface DataCallback {
    fun dataView(newsId: Long?, person: PersonInfo, position: Int)
}
