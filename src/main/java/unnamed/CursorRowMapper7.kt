/*
 * Turns the current row of a SqlCursor into an object by reading twelve columns by index and
 * passing them, in that order, to `mapper`.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import unnamed.CursorUtils.requireLong

class CursorRowMapper7 : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        // Columns 0 and 1 are forced non-null. Column 6 becomes true only for 1 (0 or 2 give
        // false). Column 7 stays null when null, else true only for 1.
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.requireLong(6) == 1L,
            cursor.getLong(7)?.let { it == 1L },
            cursor.getString(8),
            cursor.getString(9),
            cursor.requireLong(10).toInt(),
            cursor.requireLong(11).toInt()
        )
    }

    /**
     * The order of the type arguments must follow the column indices read in invoke.
     */
    val mapper: Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any> =
        CursorMappers
}
