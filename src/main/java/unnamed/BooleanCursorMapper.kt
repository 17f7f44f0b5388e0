/*
 * Maps a cursor row to true only when column 0 holds 1.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

object BooleanCursorMapper : (SqlCursor) -> Boolean {
  override fun invoke(cursor: SqlCursor): Boolean {
    return cursor.getLong(0)!! == 1L
  }
}
