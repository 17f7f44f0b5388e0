/*
 * Maps one SQLDelight cursor row to an item by passing columns 0 to 17, in order, to
 * NewsItemFactory.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class CursorToArticleMapper : (SqlCursor) -> Any {
    private val factory = NewsItemFactory

    override fun invoke(cursor: SqlCursor): Any {
        // Columns 7 to 10 become true only when they hold 1, columns 15 and 16 are narrowed to
        // Int, and a null in any asserted column throws.
        return factory.invoke(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5)!!, cursor.getString(6), cursor.getLong(7)!! == 1L, cursor.getLong(8)!! == 1L, cursor.getLong(9)!! == 1L, cursor.getLong(10)!! == 1L, cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14)!!, cursor.getLong(15)!!.toInt(), cursor.getLong(16)!!.toInt(), cursor.getString(17)!!)
    }
}
