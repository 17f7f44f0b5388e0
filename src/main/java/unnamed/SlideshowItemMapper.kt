package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Maps a `SELECT *` row of db_slideshow_item, in its column order (id, title, copyright,
 * imageUrl, description, isFromSlideshow, width, height, imageUrlTemplate, position, hash,
 * slideshowId), to a [SlideshowItem.SlideshowItemImpl]; only 1 reads as isFromSlideshow.
 */
class SlideshowItemMapper : (SqlCursor) -> SlideshowItem.SlideshowItemImpl {
    override fun invoke(cursor: SqlCursor): SlideshowItem.SlideshowItemImpl =
        SlideshowItem.SlideshowItemImpl(
            cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!!.toInt(),
            cursor.getLong(7)!!.toInt(),
            cursor.getString(8),
            cursor.getLong(9)!!.toInt(),
            cursor.getLong(10)!!.toInt(),
            cursor.getString(11)
        )
}
