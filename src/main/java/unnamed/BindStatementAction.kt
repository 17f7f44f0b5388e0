/*
 * Binds a flag and a nullable string into the parameters of a prepared SQLDelight statement.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindStatementAction(private val flag: Boolean, private val text: String?) :
    Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // SQLite has no boolean type, so the flag becomes 1L or 0L.
        val flag = if (flag) {
            1L
        } else {
            0L
        }

        statement.bindLong(flag, 1)
        statement.bindString(2, text)
    }
}
