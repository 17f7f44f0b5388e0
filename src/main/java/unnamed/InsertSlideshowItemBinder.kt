package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the insert of one slideshow picture, in the order of its column list: title, imageUrl,
 * isFromSlideshow (always 1: the item comes from a slideshow), position, width, height,
 * imageUrlTemplate, slideshowId, hash.
 */
class InsertSlideshowItemBinder(
    private val title: String?,
    private val imageUrl: String?,
    private val position: Int,
    private val width: Int,
    private val height: Int,
    private val imageUrlTemplate: String?,
    private val slideshowId: String?,
    private val hash: Int
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, title)
        statement.bindString(2, imageUrl)
        statement.bindLong(1L, 3)
        statement.bindLong(position.toLong(), 4)
        statement.bindLong(width.toLong(), 5)
        statement.bindLong(height.toLong(), 6)
        statement.bindString(7, imageUrlTemplate)
        statement.bindString(8, slideshowId)
        statement.bindLong(hash.toLong(), 9)
    }
}
