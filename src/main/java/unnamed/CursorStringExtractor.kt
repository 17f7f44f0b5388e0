/*
 * Reads column 0 of a cursor row as a string, throwing if null.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal object CursorStringExtractor : (SqlCursor) -> String {
    override fun invoke(cursor: SqlCursor): String {
        return cursor.getString(0)!!
    }
}
