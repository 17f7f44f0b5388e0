package unnamed

import com.squareup.sqldelight.db.SqlDriver as SqlExecutor

/**
 * Receives the executor result, which may be null.
 */
interface ResultCallback2 {
    fun onResult(result: SqlExecutor?)
}
