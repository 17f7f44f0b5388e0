/*
 * Turns a 21-column SQLDelight row into a People value by fixed index, so the query's column order
 * must match the People constructor's parameter order.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads one cursor row by column index and passes the values to the row mapper.
 */
class CursorMapper2 : (SqlCursor) -> People {
    private val mapper: (
        Long, String, String?, String?, String?, String?, String?, String?, String?,
        Long, Long, String?, Boolean, Boolean?, String?, String?, Int, Int, Int, String?, String?
    ) -> People = ::People

    override fun invoke(cursor: SqlCursor): People {
        // Columns 0, 1, 9, 10, 12 and 16–18 are asserted non-null and throw on NULL; flags become
        // true only for 1, column 13 stays null when NULL, and 16–18 are narrowed to Int.
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getLong(9)!!,
            cursor.getLong(10)!!,
            cursor.getString(11),
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)?.let { it == 1L },
            cursor.getString(14),
            cursor.getString(15),
            cursor.getLong(16)!!.toInt(),
            cursor.getLong(17)!!.toInt(),
            cursor.getLong(18)!!.toInt(),
            cursor.getString(19),
            cursor.getString(20)
        )
    }
}
