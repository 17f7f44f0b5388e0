/*
 * Callback that is handed a nullable SqlDriver result through onResult.
 */
package unnamed

import com.squareup.sqldelight.db.SqlDriver

interface ResultCallback2 {
    fun onResult(result: SqlDriver?)
}
