package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Maps a row of selectAssociatedSlideshow (id, title, url, imageUrl, width, height,
 * imageUrlTemplate) to an [AssociatedSlideshow]; id, url and the sizes are NOT NULL columns.
 */
class SelectAssociatedSlideshowMapper : (SqlCursor) -> AssociatedSlideshow {
    override fun invoke(cursor: SqlCursor): AssociatedSlideshow = AssociatedSlideshow(
        cursor.getString(0)!!,
        cursor.getString(1),
        cursor.getString(2)!!,
        cursor.getString(3),
        cursor.getLong(4)!!.toInt(),
        cursor.getLong(5)!!.toInt(),
        cursor.getString(6)
    )
}
