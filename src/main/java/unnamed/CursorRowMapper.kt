package unnamed

import com.squareup.sqldelight.db.SqlCursor

class CursorRowMapper(
    private val mapper: (Long, String, String?, String?, String?, Long, String?, Boolean, Boolean, Boolean, Boolean,
            String?, String?, String?, String, Int, Int, String) -> Any = EntityFactory
) : (SqlCursor) -> Any {

    /**
     * Maps one cursor row to a record. Columns are read by position, so the order below must match
     * the query's column order exactly.
     *
     * Columns 0, 1, 5, 7–10 and 14–17 must be non-null or !! throws; columns 7–10 are true only
     * when exactly 1 (flags are stored as integers; 0, 2 or -1 all read as false). Counts are
     * narrowed with toInt, which wraps values above Int.MAX_VALUE.
     */
    override fun invoke(cursor: SqlCursor): Any {
        return mapper(
                cursor.getLong(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getLong(5)!!,
                cursor.getString(6),
                cursor.getLong(7)!! == 1L,
                cursor.getLong(8)!! == 1L,
                cursor.getLong(9)!! == 1L,
                cursor.getLong(10)!! == 1L,
                cursor.getString(11),
                cursor.getString(12),
                cursor.getString(13),
                cursor.getString(14)!!,
                cursor.getLong(15)!!.toInt(),
                cursor.getLong(16)!!.toInt(),
                cursor.getString(17)!!
        )
    }
}
