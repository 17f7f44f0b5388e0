/*
 * Turns one 31-column cursor row into a record. It fills an argument array in column order and
 * passes it to ArgsToRecordConstructor.callVararg.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal class NewsRowMapper(private val repository: NewsQueries) : (SqlCursor) -> Any {
  @Suppress("UNCHECKED_CAST")
  private val mapper = ArgsToRecordConstructor

  override fun invoke(cursor: SqlCursor): Any {
    // The array size and slot order must match both the query's columns and the constructor's
    // parameters.
    val values = arrayOfNulls<Any?>(31)
    // Columns read with !! throw NullPointerException when their value is null.
    values[0] = cursor.getLong(0)!!
    values[1] = cursor.getString(1)!!
    values[2] = cursor.getString(2)
    values[3] = cursor.getString(3)
    values[4] = cursor.getString(4)
    values[5] = cursor.getString(5)
    values[6] = cursor.getString(6)
    values[7] = cursor.getLong(7)!!
    values[8] = cursor.getString(8)!!
    values[9] = cursor.getString(9)
    // Booleans are stored as integers: only 1 maps to true, while 0 or any other value maps to
    // false.
    values[10] = CursorUtils.requireLong(cursor, 10)!! == 1L
    values[11] = CursorUtils.requireLong(cursor, 11)!! == 1L
    values[12] = CursorUtils.requireLong(cursor, 12)!! == 1L
    values[13] = cursor.getString(13)
    values[14] = cursor.getString(14)
    values[15] = cursor.getString(15)
    // The keyword text is decoded into a list by the database's keyword adapter; a null column
    // stays null.
    values[16] = cursor.getString(16)?.let { (repository.database.newsAdapter.keywordsAdapter as StringListAdapter).decode(it) }
    values[17] = cursor.getString(17)
    values[18] = cursor.getString(18)
    values[19] = CursorUtils.requireLong(cursor, 19)!!.toInt()
    values[20] = CursorUtils.requireLong(cursor, 20)!!.toInt()
    values[21] = CursorUtils.requireLong(cursor, 21)!!.toInt()
    values[22] = cursor.getString(22)
    values[23] = CursorUtils.requireLong(cursor, 23)!! == 1L
    values[24] = cursor.getString(24)
    values[25] = cursor.getString(25)
    values[26] = cursor.getString(26)
    values[27] = cursor.getString(27)
    // These three columns may be null and stay null; otherwise the long is narrowed to Int.
    values[28] = cursor.getLong(28)?.toInt()
    values[29] = cursor.getLong(29)?.toInt()
    values[30] = cursor.getLong(30)?.toInt()
    return mapper.callVararg(*values)
  }
}
