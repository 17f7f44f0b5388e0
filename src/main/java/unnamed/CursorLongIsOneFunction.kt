/*
 * True when the cursor's first column holds 1; a null there throws.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

object CursorLongIsOneFunction : (SqlCursor) -> Boolean {
	override fun invoke (cursor: SqlCursor) = cursor.getLong (0)!! == 1L

}
