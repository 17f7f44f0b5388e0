package unnamed

import com.squareup.sqldelight.ColumnAdapter

/**
 * Column adapters of the db_menu table, handed to [NewsDatabase]: the infeedAdAlias column holds a
 * list of ad aliases as one string.
 */
class MenuAdapter(
    val infeedAdAliasAdapter: ColumnAdapter<List<String>, String>
)
