/*
 * Maps a SQLDelight cursor row to true only when its first column equals 1; a null column throws.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal object CursorFlagMapper : kotlin.jvm.functions.Function1<SqlCursor, kotlin.Boolean> {
    override fun invoke(cursor: SqlCursor): kotlin.Boolean {
        return cursor.getLong(0)!! == 1L
    }
}
