package unnamed

import com.squareup.sqldelight.ColumnAdapter

/**
 * Stores a list of strings (news keywords, menu ad aliases) in one TEXT column, joined with
 * [SEPARATOR], and splits it back on read. An empty column reads as an empty list.
 */
class StringListAdapter : ColumnAdapter<List<String>, String> {

    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(SEPARATOR)

    override fun encode(value: List<String>): String = value.joinToString(SEPARATOR)

    companion object {
        /** Joins the items in the column; list items never contain it. */
        const val SEPARATOR = ","
    }
}
