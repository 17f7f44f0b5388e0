package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class InsertStatementBinder(
    private val rowId: Int,
    private val name: String,
    private val count: Int
) : (SqlPreparedStatement) -> Unit {
    /**
     * Binds rowId to index 1, name to 2 and count to 3; bindLong takes the value first,
     * bindString takes the index first.
     */
    override fun invoke(it: SqlPreparedStatement) {
        it.bindLong(rowId.toLong(), 1)
        it.bindString(2, name)
        it.bindLong(count.toLong(), 3)
    }
}
