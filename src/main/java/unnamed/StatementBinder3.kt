/*
 * Binds one person row to a prepared statement, with 14 placeholders filled by position. Strings
 * go to slots 1–3, 8–11 and 14, and flags and numbers fill the rest. Changing the order here must
 * follow the order of columns in the SQL this binder is used with.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class StatementBinder3(
    private val accountId: String,
    private val firstName: String,
    private val lastName: String,
    private val isPublished: Boolean,
    private val isFavorite: Boolean,
    private val isActive: Boolean,
    private val avatarUrl: String,
    private val description: String,
    private val country: String,
    private val city: String,
    private val age: Int,
    private val rank: Int,
    private val token: String
) : Function1<SqlPreparedStatement, Unit> {

    /**
     * This is not a constructor argument, so every statement bound by this object gets false for
     * the pinned flag.
     */
    private val isPinned = false

    override fun invoke(p1: SqlPreparedStatement) {
        p1.bindString(1, accountId)
        p1.bindString(2, firstName)
        p1.bindString(3, lastName)
        p1.bindLong(if (isPublished) 1L else 0L, 4)
        p1.bindLong(if (isFavorite) 1L else 0L, 5)
        p1.bindLong(if (isPinned) 1L else 0L, 6)
        p1.bindLong(if (this@StatementBinder3.isActive) 1L else 0L, 7)
        p1.bindString(8, avatarUrl)
        p1.bindString(9, description)
        p1.bindString(10, country)
        p1.bindString(11, city)
        p1.bindLong(age.toLong(), 12)
        p1.bindLong(rank.toLong(), 13)
        p1.bindString(14, token)
    }
}
