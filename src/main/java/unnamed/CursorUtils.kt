package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads of the integer columns that a table declares NOT NULL (flags, counts, sizes), for the row
 * mappers of the app's queries: SQLDelight's [SqlCursor] gives every column as nullable, and these
 * give the plain value. A NULL in such a column means the row and the mapper disagree, so it
 * throws [NullPointerException], as the mappers' own `!!` reads do.
 */
object CursorUtils {
    /** The value of column [index] (0-based) of the current row; throws on NULL. */
    @JvmStatic
    fun requireLong(cursor: SqlCursor, index: Int): Long = cursor.getLong(index)!!

    /** The same read as [requireLong], called as an extension of the cursor. */
    @JvmName("requireLongOf")
    fun SqlCursor.requireLong(index: Int): Long = requireLong(this, index)
}
