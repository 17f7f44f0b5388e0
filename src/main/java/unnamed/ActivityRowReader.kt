/*
 * Builds one object from a ten-column SqlCursor row by passing the columns, in order, to
 * MenuRowFactory. Column 3 is stored as a single string and is decoded into a list by the owner's
 * infeedAdAliasAdapter first.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class ActivityRowReader(val owner: MenuQueries) : Function1<SqlCursor, Any> {
    @Suppress("UNCHECKED_CAST")
    val mapper: Function10<Long, String?, String?, List<String>?, String?, Int, Int, Int, Boolean?, String?, Any> =
        MenuRowFactory

    override fun invoke(row: SqlCursor): Any {
        val views = row.getLong(0)
        val model = row.getString(1)
        val list = row.getString(2)
        val numberViews = row.getString(3)
        // A null column 3 skips the adapter and passes null straight through as the list.
        val manufacturer = numberViews?.run {
            (owner.database.config.infeedAdAliasAdapter).decode(numberViews)
        }
        // Columns 0 and 5 to 7 are asserted non-null and throw on null. Column 8 is true only for
        // 1, so 0 gives false and null stays null.
        return mapper(
            views!!,
            model,
            list,
            manufacturer,
            row.getString(4),
            row.getLong(5)!!.toInt(),
            row.getLong(6)!!.toInt(),
            row.getLong(7)!!.toInt(),
            row.getLong(8)?.run { this == 1L },
            row.getString(9)
        )
    }

}
