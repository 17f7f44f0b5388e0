package unnamed

import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Runs a write statement through the served SQLDelight driver without the caller counting the
 * placeholders: the query classes of this app pass only the identifier, the SQL and the binder,
 * so the count of `?` in [sql] is handed to [SqlDriver.execute] here.
 */
fun SqlDriver.execute(
    identifier: Int?,
    sql: String,
    binders: (SqlPreparedStatement.() -> Unit)?
) {
    execute(identifier, sql, sql.count { it == '?' }, binders)
}

/**
 * Binds a long with the value first and the 1-based index second, the argument order that the
 * query and binder classes of this app use; [SqlPreparedStatement.bindLong] takes them the other
 * way round. A null value binds SQL NULL.
 */
fun SqlPreparedStatement.bindLong(value: Long?, index: Int) {
    bindLong(index, value)
}
