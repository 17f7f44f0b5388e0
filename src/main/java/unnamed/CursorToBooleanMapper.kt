/*
 * Maps a row's first column to a Boolean: 1 gives true, any other number gives false, and a null
 * column throws.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal object CursorToBooleanMapper : Function1<SqlCursor, Boolean> {
  override fun invoke(cursor: SqlCursor): Boolean {
    val result = cursor.getLong(0)!!
    return result == 1L
  }
}
