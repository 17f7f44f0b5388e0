package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds `UPDATE db_slideshow SET url = ?, websiteUrl = ?, hash = ? WHERE id = ? AND hash != ?`:
 * [hash] is the value written and [previousHash] the one compared, so an unchanged slideshow is
 * left as it is.
 */
class UpdateSlideshowBinder(
    private val hash: Int,
    private val previousHash: Int,
    private val url: String?,
    private val websiteUrl: String?,
    private val id: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, url)
        statement.bindString(2, websiteUrl)
        statement.bindLong(hash.toLong(), 3)
        statement.bindString(4, id)
        statement.bindLong(previousHash.toLong(), 5)
    }
}
