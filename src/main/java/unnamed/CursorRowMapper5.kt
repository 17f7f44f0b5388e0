/*
 * Turns one SQL cursor row into an entity by reading eighteen columns, 0 to 17, by position and
 * passing them in order to EntityFactory.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda
import unnamed.CursorUtils.requireLong

class CursorRowMapper5() :
   Lambda<Any>(1), Function1<SqlCursor, Any> {
  internal val rowFactory = EntityFactory

  /**
   * Column order must match the query's select list. Columns 0, 1, 5, 14, 15 and 17 are forced
   * non-null with !!, so a null in any of them throws. Columns 7 to 10 become booleans by
   * comparing with 1, so 0 or any other number gives false.
   */
  override operator fun invoke(cursor: SqlCursor): Any = rowFactory(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    cursor.getLong(5)!!,
    cursor.getString(6),
    requireLong(cursor, 7) == 1L,
    requireLong(cursor, 8) == 1L,
    requireLong(cursor, 9) == 1L,
    requireLong(cursor, 10) == 1L,
    cursor.getString(11),
    cursor.getString(12),
    cursor.getString(13),
    cursor.getString(14)!!,
    cursor.getLong(15)!!.toInt(),
    requireLong(cursor, 16).toInt(),
    cursor.getString(17)!!,
  )
}
