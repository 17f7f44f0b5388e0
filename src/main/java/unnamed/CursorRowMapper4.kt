/*
 * Turns the current cursor row into an object by reading eleven columns in order and passing them
 * to the given mapper, which is cast to an eleven-argument function.
 */
package unnamed

class CursorRowMapper4(rowMapper: VideoFactory) : (CursorAccessor) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val rowMapper =
        rowMapper as (Long, String?, String?, Int, String?, String?, String?, String?, String?, String?, Long?) -> Any?

    override fun invoke(cursor: CursorAccessor): Any? {
        val id: Long = cursor.getLong(0)!!
        val string: String? = cursor.getString(1)
        val string2: String? = cursor.getString(2)
        // Columns 0 and 3 must not be null; column 3 is read as a long and narrowed with toInt,
        // keeping its low 32 bits.
        val intValue: Int = cursor.getLong(3)!!.toInt()
        return this.rowMapper(id, string, string2, intValue, cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getLong(10))
    }
}
