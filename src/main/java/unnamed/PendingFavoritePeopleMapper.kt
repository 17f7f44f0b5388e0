package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Maps a row of the pendingFavoritePeople query (apiId, path, userFavorites, bookmarkContentId,
 * followAction) to a [PendingFavoritePeople]. The query only selects rows whose userFavorites is
 * not NULL, and only the value 1 reads as a favorite.
 */
object PendingFavoritePeopleMapper : (SqlCursor) -> PendingFavoritePeople {
    override fun invoke(cursor: SqlCursor): PendingFavoritePeople = PendingFavoritePeople(
        cursor.getString(0)!!,
        cursor.getString(1),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(2)!! == 1L
    )
}
