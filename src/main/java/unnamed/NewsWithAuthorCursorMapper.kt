package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Maps a row of `SELECT * FROM news LEFT OUTER JOIN author` to an [AssociatedPerson]: the 24
 * news columns as [ArticleCursorMapper] reads them, then the 7 author columns, all nullable since
 * the join keeps news without an author.
 */
class NewsWithAuthorCursorMapper(private val queries: NewsQueries) : (SqlCursor) -> AssociatedPerson {
    override fun invoke(cursor: SqlCursor): AssociatedPerson = AssociatedPerson(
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
        cursor.getLong(23)!! == 1L,
        cursor.getString(24),
        cursor.getString(25),
        cursor.getString(26),
        cursor.getString(27),
        cursor.getLong(28)?.toInt(),
        cursor.getLong(29)?.toInt(),
        cursor.getLong(30)?.toInt()
    )
}
