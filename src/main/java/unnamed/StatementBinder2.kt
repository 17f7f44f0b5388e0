/*
 * When invoked, binds one row into a prepared statement: input, inputType and imageUrl as strings,
 * and key and duration through bindLong as longs.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class StatementBinder2(
    val key: Int,
    val duration: Int,
    val input: String,
    val inputType: String,
    val imageUrl: String
) : (SqlPreparedStatement) -> Unit {

    override fun invoke(stmt: SqlPreparedStatement) {
        stmt.bindString(1, input)
        stmt.bindString(2, inputType)
        stmt.bindLong(key.toLong(), 3)
        stmt.bindString(4, imageUrl)
        stmt.bindLong(duration.toLong(), 5)
    }
}
