package unnamed

import com.squareup.sqldelight.ColumnAdapter

/**
 * Column adapters of the news table, handed to [NewsDatabase]: the keywords column holds the
 * keyword list as one string (a [StringListAdapter]).
 */
class NewsAdapter(
    val keywordsAdapter: ColumnAdapter<List<String>, String>
)
