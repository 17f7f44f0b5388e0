/*
 * Runs the SQLDelight query in the caller's context and returns all rows as a list; suspend does
 * not move it off the current thread.
 */
package unnamed

import com.squareup.sqldelight.Query

internal class MapToListCoroutine(private val query: Query<Any>) {
    suspend fun invoke(): List<Any> {
        return query.executeAsList()
    }
}
