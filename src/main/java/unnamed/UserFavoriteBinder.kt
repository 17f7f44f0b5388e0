package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds `UPDATE people SET userFavorites = ? WHERE apiId = ?`: the user's choice as 1 or 0, or
 * SQL NULL to drop the override, then the person's apiId.
 */
class UserFavoriteBinder(
    private val apiId: String,
    private val userFavorites: Boolean?
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, userFavorites?.let { if (it) 1L else 0L })
        statement.bindString(2, apiId)
    }
}
