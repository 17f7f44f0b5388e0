/*
 * Closeable cursor: next advances a row, and the getters read nullable columns by index.
 */
package unnamed

import java.io.Closeable

public interface CursorAccessor : Closeable {
    public fun getString(index: Int): String?

    public fun getLong(index: Int): Long?

    public fun next(): Boolean
}
