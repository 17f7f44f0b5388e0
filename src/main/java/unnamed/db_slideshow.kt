package unnamed

/**
 * One row of the db_slideshow table as [CursorRowMapper2] reads it with `SELECT *`, in the
 * table's column order.
 */
@Suppress("ClassName")
data class db_slideshow(
    val id: String,
    val title: String?,
    val url: String,
    val websiteUrl: String?,
    val publication_timestamp: Long,
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val imageUrlTemplate: String?,
    val hash: Int
)
