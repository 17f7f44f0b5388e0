package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SqlStatementBinder(private val query: String, val count: Int) :
    Function1<SqlPreparedStatement, Unit> {
    /**
     * count is widened to Long before being passed to bindLong.
     */
    override fun invoke(it: SqlPreparedStatement) {
        it.bindString(1, query)
        it.bindLong(count.toLong(), 2)
    }
}
