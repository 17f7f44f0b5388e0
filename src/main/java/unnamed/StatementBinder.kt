/*
 * Binds one row's fields to the parameters of a prepared SQL statement, as a function applied to
 * that statement.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class StatementBinder(
    val count: Int,
    val limit: Int,
    val flag: Int,
    val key: String,
    val category: String,
    val action: String,
    val label: String,
    val value: String,
    val payload: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // Parameter indexes are 1-based and follow the statement's placeholder order: the five
        // strings come first, and payload goes at 8.
        statement.bindString(1, key)
        statement.bindString(2, category)
        statement.bindString(3, action)
        statement.bindString(4, label)
        statement.bindString(5, value)
        statement.bindLong(count.toLong(), 6)
        statement.bindLong(limit.toLong(), 7)
        statement.bindString(8, payload)
        statement.bindLong(flag.toLong(), 9)
    }
}
