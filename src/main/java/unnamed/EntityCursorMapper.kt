/*
 * Passes one SqlCursor row of eleven columns to VideoItemFactory.createItem in column order.
 * Column 0 is asserted non-null, column 3 goes through requireLong and toInt, column 10 stays a
 * nullable Long, and the rest are nullable strings.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import unnamed.CursorUtils.requireLong as getLong

class EntityCursorMapper(private val mapper: VideoItemFactory<*, *, *, *, *, *, *, *, *, *, *, *>) :
  Function1<SqlCursor, Any?> {
  override operator fun
      invoke(cursor: SqlCursor
  ): Any? {
    return mapper.createItem(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      getLong(cursor, 3).toInt(),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10)
    )
  }
}
