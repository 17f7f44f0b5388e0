/*
 * Turns one SQL result row into an ItemRow by reading columns 0 to 20 in order and passing them
 * positionally to the row constructor. Column indices must match the constructor's parameter
 * order, because a value's position alone decides which field it fills.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import unnamed.People as ItemRow
import unnamed.People as ItemRowImpl

class CursorItemMapper : Function1<SqlCursor, ItemRow> {
  val mapper: (Long, String, String?, String?, String?, String?,
  String?, String?, String?, Long, Long, String?,
  Boolean, Boolean?, String?, String?, Int, Int, Int, String?, String?) -> ItemRow =
      ::ItemRowImpl

  override fun invoke(cursor: SqlCursor): ItemRow {
    // Columns 0, 1, 9 and 10 are required, so the !! throws if the cursor returns null for any of
    // them.
    val a0 = cursor.getLong(0)!!
    val a1 = cursor.getString(1)!!
    val a2 = cursor.getString(2)
    val a3 = cursor.getString(3)
    val a4 = cursor.getString(4)
    val a5 = cursor.getString(5)
    val a6 = cursor.getString(6)
    val a7 = cursor.getString(7)
    val a8 = cursor.getString(8)
    val a9 = cursor.getLong(9)!!
    val a10 = cursor.getLong(10)!!
    val a11 = cursor.getString(11)
    // Only a stored 1 reads as true, and 0 or any other number gives false.
    val a12 = CursorUtils.requireLong(cursor, 12) == 1L
    // Column 13 is a nullable flag stored as 1/0
    val a13 = cursor.getLong(13)?.let { it == 1L }
    val a14 = cursor.getString(14)
    val a15 = cursor.getString(15)
    val a16 = CursorUtils.requireLong(cursor, 16).toInt()
    val a17 = CursorUtils.requireLong(cursor, 17).toInt()
    val a18 = CursorUtils.requireLong(cursor, 18).toInt()
    val a19 = cursor.getString(19)
    val a20 = cursor.getString(20)
    return mapper.invoke(a0, a1, a2, a3, a4, a5, a6, a7, a8,
        a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20)
  }
}
