/*
 * Builds one record from the current SqlCursor row by reading columns 0 to 30 in order and passing
 * them, in that order, to ArgsToRecordConstructor.callVararg, so the column order must match both
 * the query and the constructor's parameters. Columns 0, 1, 7 and 8 are asserted non-null. Columns
 * 10–12 and 23 become true only when equal to 1. Column 16 is decoded through the keywords adapter
 * when present. Columns 28–30 stay nullable ints.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import unnamed.CursorUtils.requireLong as getLong

class ArticleRowMapper(private val jsonAdapters: NewsQueries) :
  Function1<SqlCursor, Any> {
  private val rowFactory = ArgsToRecordConstructor

  override operator fun
      invoke(cursor: SqlCursor
  ): Any {
    return rowFactory.callVararg(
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
      getLong(cursor, 10) == 1L,
      getLong(cursor, 11) == 1L,
      getLong(cursor, 12) == 1L,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16)?.let { jsonAdapters.database.newsAdapter.keywordsAdapter.decode(it) },
      cursor.getString(17),
      cursor.getString(18),
      getLong(cursor, 19).toInt(),
      getLong(cursor, 20).toInt(),
      getLong(cursor, 21).toInt(),
      cursor.getString(22),
      getLong(cursor, 23) == 1L,
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getLong(28)?.toInt(),
      cursor.getLong(29)?.toInt(),
      cursor.getLong(30)?.toInt()
    )
  }
}
