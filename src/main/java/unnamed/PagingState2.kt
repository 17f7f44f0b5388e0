/*
 * Holds a snapshot of the loaded pages, the anchor position, the paging config and the leading
 * placeholder count, and compares snapshots by all four fields.
 */
package unnamed

import androidx.paging.PagingConfig
import androidx.paging.PagingSource

internal class PagingState2<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int
) {
    override fun equals(other: Any?): Boolean {
        return if (other is PagingState2<*, *>) {
            pages == other.pages &&
                    anchorPosition == other.anchorPosition &&
                    config == other.config &&
                    leadingPlaceholderCount == other.leadingPlaceholderCount
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Sums the field hashes, and a null anchorPosition hashes to 0. Equal fields always give
        // equal sums, so this stays consistent with equals.
        return pages.hashCode() +
                anchorPosition.hashCode() +
                config.hashCode() +
                leadingPlaceholderCount
    }

    override fun toString(): String {
        // Prints the name PagingState, not the class name.
        return "PagingState(" +
                "pages=$pages, " +
                "anchorPosition=$anchorPosition, " +
                "config=$config, " +
                "leadingPlaceholderCount=$leadingPlaceholderCount" +
            ")"
    }
}
