package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the insert into db_slideshow, in the order of its column list: id, title, url,
 * websiteUrl, imageUrl, width, height, imageUrlTemplate, hash.
 */
class InsertSlideshowBinder(
    private val width: Int,
    private val height: Int,
    private val hash: Int,
    private val id: String,
    private val title: String?,
    private val url: String?,
    private val websiteUrl: String?,
    private val imageUrl: String?,
    private val imageUrlTemplate: String?
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, id)
        statement.bindString(2, title)
        statement.bindString(3, url)
        statement.bindString(4, websiteUrl)
        statement.bindString(5, imageUrl)
        statement.bindLong(width.toLong(), 6)
        statement.bindLong(height.toLong(), 7)
        statement.bindString(8, imageUrlTemplate)
        statement.bindLong(hash.toLong(), 9)
    }
}
