/*
 * Maps one SQL cursor row to a db_slideshow by reading ten columns in order and passing them
 * straight to its constructor.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class CursorRowMapper2 : Function1 <SqlCursor, db_slideshow> {
    private val factory: Function10<String, String?, String, String?, Long, String?, Int, Int, String?, Int, db_slideshow> = ::db_slideshow

    override operator fun invoke(receiver: SqlCursor): db_slideshow {
        // Columns 0, 2, 4, 6, 7 and 9 are asserted non-null, so a null there throws; columns 6, 7
        // and 9 are narrowed from Long to Int, dropping any high bits.
        return this.factory.invoke(
            receiver.getString(0)!!,
            receiver.getString(1),
            receiver.getString(2)!!,
            receiver.getString(3),
            receiver.getLong(4)!!,
            receiver.getString(5),
            receiver.getLong(6)!!.toInt(),
            receiver.getLong(7)!!.toInt(),
            receiver.getString(8),
            receiver.getLong(9)!!.toInt()
        )
    }
}
