/*
 * Reads one twelve-column SQLDelight row into PersonInfo.Impl. Columns 0, 1, 6, 10 and 11 must be
 * non-null, or the call throws NullPointerException. Columns 6 and 7 hold 0/1 flags.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class PersonCursorMapper : Function1<SqlCursor, PersonInfo> {

    val mapper: Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, PersonInfo> = PersonInfo::Impl

    override fun invoke(cursor: SqlCursor): PersonInfo {
        // Column 6 is true only for 1; column 7 keeps null as null; columns 10 and 11 are narrowed
        // to Int.
        return mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)?.let { it == 1L },
            cursor.getString(8),
            cursor.getString(9),
            cursor.getLong(10)!!.toInt(),
            cursor.getLong(11)!!.toInt()
        )
    }
}
