/*
 * Supplies the values of the slideshow-item UPDATE in the order of its placeholders. The first six
 * are title, new imageUrl, new template, width, height and hash for SET. The last two are the old
 * imageUrl and hash_ for the WHERE clause.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class UpdateSlideshowItemBinder(
    private val title: String?,
    private val newImageUrl: String?,
    private val newImageUrlTemplate: String?,
    private val width: Int,
    private val height: Int,
    private val hash: Int,
    private val imageUrl: String?,
    private val hash_: Int
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, title)
        statement.bindString(2, newImageUrl)
        statement.bindString(3, newImageUrlTemplate)
        statement.bindLong(width.toLong(), 4)
        statement.bindLong(height.toLong(), 5)
        statement.bindLong(hash.toLong(), 6)
        statement.bindString(7, imageUrl)
        statement.bindLong(hash_.toLong(), 8)
    }
}
