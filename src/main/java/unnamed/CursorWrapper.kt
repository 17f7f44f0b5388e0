/*
 * Adapts an Android Cursor to CursorAccessor, stepping forward row by row and giving SQL NULL
 * columns back as Kotlin null.
 */
package unnamed

import android.database.Cursor

internal class CursorWrapper(val cursor: Cursor) : CursorAccessor {
    override fun close() {
        cursor.close()
    }

    override fun next(): Boolean = cursor.moveToNext()

    override fun getString(i: Int): String?
        = if (cursor.isNull(i)) null else cursor.getString(i)

    override fun getLong(i: Int): Long?
        = if (cursor.isNull(i)) null else cursor.getLong(i)
}
