package unnamed

/**
 * One row of the people table as [CursorMapper2] reads it with `SELECT *`, in the table's column
 * order. A person is a favorite when [userFavorites] is true, or when it is null and [favorite]
 * is true.
 */
data class People(
    val id: Long,
    val apiId: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val url: String?,
    val path: String?,
    val jobs: String?,
    val country: String?,
    val born: Long,
    val die: Long,
    val biography: String?,
    val favorite: Boolean,
    val userFavorites: Boolean?,
    val imageUrl: String?,
    val imageUrlTemplate: String?,
    val width: Int,
    val height: Int,
    val hash: Int,
    val bookmarkContentId: String?,
    val followAction: String?
)
