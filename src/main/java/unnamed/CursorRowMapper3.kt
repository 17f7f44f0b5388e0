/*
 * Turns the current SqlCursor row into an object by reading twelve columns by position and passing
 * them to CursorMappers, which is used as a twelve-argument function.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal class CursorRowMapper3 : (SqlCursor) -> Any {
    @Suppress("UNCHECKED_CAST")
    val rowMapper =
        CursorMappers as (
            Long, String, String?, String?, String?, String?,
            Boolean, Boolean?, String?, String?, Int, Int
        ) -> Any

    override fun invoke(cursor: SqlCursor): Any {
        // Columns 0 and 1 throw on NULL. Column 6 is true only for 1, and a NULL in column 7 stays
        // null. Columns 10 and 11 are narrowed to Int.
        return rowMapper.invoke(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            CursorUtils.requireLong(cursor, 6) == 1L,
            cursor.getLong(7)?.let { it == 1L },
            cursor.getString(8),
            cursor.getString(9),
            CursorUtils.requireLong(cursor, 10).toInt(),
            CursorUtils.requireLong(cursor, 11).toInt()
        )
    }
}
