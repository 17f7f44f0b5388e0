package unnamed

/**
 * One row of the db_menu table as the menu queries read it with `SELECT *`: the columns in the
 * order the mappers of [MenuQueries] take them, infeedAdAlias decoded through
 * [MenuAdapter.infeedAdAliasAdapter].
 */
@Suppress("ClassName")
data class db_menu(
    val id: Long,
    val title: String,
    val filter: String?,
    val infeedAdAlias: List<String>?,
    val analyticsId: String?,
    val deeplink: String?,
    val color: Int,
    val position: Int,
    val hash_code: Int,
    val hidden: Long
)
