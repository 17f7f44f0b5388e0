/*
 * Reads one ten-column SQLDelight row into the value built by MenuRowFactory. Column 3 is decoded
 * into a string list by the database's infeed-ad alias adapter.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

class ItemCursorMapper(val menuQueries: MenuQueries) : Function1<SqlCursor, Any> {

    val mapper: Function10<Long, String?, String?, List<String>?, String?, Int, Int, Int, Boolean?, String?, Any> = MenuRowFactory

    override fun invoke(cursor: SqlCursor): Any {
        // Column 0 must hold a value; a null there throws NullPointerException.
        val long = cursor.getLong(0)!!
        val string = cursor.getString(1)
        val string2 = cursor.getString(2)
        val string3 = cursor.getString(3)
        // A null column 3 stays null and is not decoded.
        val list = string3?.let {
            (menuQueries.database.config.infeedAdAliasAdapter as StringListAdapter).decode(it)
        }
        // Columns 5 to 7 are required and narrowed to Int; in column 8, 1 maps to true, other
        // numbers to false, and null stays null.
        return mapper(
            long,
            string,
            string2,
            list,
            cursor.getString(4),
            CursorUtils.requireLong(cursor, 5).toInt(),
            CursorUtils.requireLong(cursor, 6).toInt(),
            CursorUtils.requireLong(cursor, 7).toInt(),
            cursor.getLong(8)?.let { it == 1L },
            cursor.getString(9)
        )
    }
}
