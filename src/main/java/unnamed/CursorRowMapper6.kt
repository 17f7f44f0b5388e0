/*
 * Reads one row of twelve columns from a SQLDelight cursor and passes the values, in column order,
 * to the twelve-argument mapper to build the row object.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda
import unnamed.CursorUtils.requireLong

internal class CursorRowMapper6 : Lambda<Any>(1), (SqlCursor) -> Any {
    val mapper: Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any> =
        CursorMappers

    override fun invoke(cursor: SqlCursor): Any {
        // The non-null assertions mean a null in column 0 or 1 throws instead of producing a row.
        val id = cursor.getLong(0)!!
        val apiId = cursor.getString(1)!!
        val fullName = cursor.getString(2)
        val path = cursor.getString(3)
        val detailUrl = cursor.getString(4)
        val imageUrl = cursor.getString(5)
        // Only a stored 1 counts as true; 0, 2 or any other value gives false.
        val favorite = requireLong(cursor, 6) == 1L
        var userFavoritePos = cursor.getLong(7)
        // Column 7 may be null and stays null here; otherwise 1 gives true and anything else
        // false.
        var userFavorite: Boolean? = null
        if (userFavoritePos != null) {
            val userFavoriteSet = userFavoritePos == 1L
            userFavorite = userFavoriteSet
        }

        val imageUrlTemplate = cursor.getString(8)
        val jobs = cursor.getString(9)
        // Columns 10 and 11 are narrowed from Long with toInt, which keeps only the low 32 bits.
        val favoritePos = requireLong(cursor, 10).toInt()
        val userFavoritePos2 = requireLong(cursor, 11).toInt()
        return mapper.invoke(
            id,
            apiId,
            fullName,
            path,
            detailUrl,
            imageUrl,
            favorite,
            userFavorite,
            imageUrlTemplate,
            jobs,
            favoritePos,
            userFavoritePos2
        )
    }
}
