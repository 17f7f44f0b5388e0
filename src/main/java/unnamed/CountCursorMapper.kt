package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads the single `COUNT(...)` column of a counting query. COUNT always yields one non-null row,
 * so a null here is a broken query and throws.
 */
object CountCursorMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
