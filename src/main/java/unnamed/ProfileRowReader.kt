/*
 * Turns one twelve-column SqlCursor row into an object by casting PeopleDetailMapper to the
 * Function12 shape and passing it the columns in order.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class ProfileRowReader : Function1<SqlCursor, Any> {
    @Suppress("UNCHECKED_CAST")
    val mapper: Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any> =
        PeopleDetailMapper as Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any>

    /**
     * Columns 0, 1, 6, 10 and 11 are asserted non-null and throw on null. Column 6 is true only
     * for 1, nullable column 7 maps 1 to true, and columns 10 and 11 are narrowed to Int.
     */
    override fun invoke(row: SqlCursor): Any {
        return mapper(
            row.getLong(0)!!,
            row.getString(1)!!,
            row.getString(2),
            row.getString(3),
            row.getString(4),
            row.getString(5),
            row.getLong(6)!! == 1L,
            row.getLong(7)?.run { this == 1L },
            row.getString(8),
            row.getString(9),
            row.getLong(10)!!.toInt(),
            row.getLong(11)!!.toInt()
        )
    }

}
