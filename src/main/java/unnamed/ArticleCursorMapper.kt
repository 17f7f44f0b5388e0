package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Maps a `SELECT *` row of the news table, in its column order, to an [Article2.Impl]. Flags are
 * true only for 1; keywords are decoded with the news keywords adapter of the database that
 * [queries] belongs to, a NULL column staying null.
 */
class ArticleCursorMapper(private val queries: NewsQueries) : (SqlCursor) -> Article2.Impl {
    override fun invoke(cursor: SqlCursor): Article2.Impl = Article2.Impl(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getLong(7)!!,
        cursor.getString(8)!!,
        cursor.getString(9),
        cursor.getLong(10)!! == 1L,
        cursor.getLong(11)!! == 1L,
        cursor.getLong(12)!! == 1L,
        cursor.getString(13),
        cursor.getString(14),
        cursor.getString(15),
        cursor.getString(16)?.let { queries.database.newsAdapter.keywordsAdapter.decode(it) },
        cursor.getString(17),
        cursor.getString(18),
        cursor.getLong(19)!!.toInt(),
        cursor.getLong(20)!!.toInt(),
        cursor.getLong(21)!!.toInt(),
        cursor.getString(22),
        cursor.getLong(23)!! == 1L
    )
}
