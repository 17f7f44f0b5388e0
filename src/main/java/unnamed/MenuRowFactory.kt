package unnamed

/**
 * Builds a [db_menu] row from the columns of `SELECT * FROM db_menu` in the table's order (id,
 * title, filter, infeedAdAlias, analyticsId, color, position, hash_code, hidden, deeplink), the
 * order in which the menu row mappers read the cursor; [db_menu] keeps deeplink before color.
 *
 * The title column reads as non-null, as in the [MenuQueries] mappers; the nullable hidden flag
 * (1 for a hidden menu) is stored back as its 0/1 value, NULL counting as the column default 0.
 */
object MenuRowFactory :
    Function10<Long, String?, String?, List<String>?, String?, Int, Int, Int, Boolean?, String?, db_menu> {
    override fun invoke(
        id: Long,
        title: String?,
        filter: String?,
        infeedAdAlias: List<String>?,
        analyticsId: String?,
        color: Int,
        position: Int,
        hashCode: Int,
        hidden: Boolean?,
        deeplink: String?
    ): db_menu = db_menu(
        id, title!!, filter, infeedAdAlias, analyticsId, deeplink, color, position, hashCode,
        if (hidden == true) 1L else 0L
    )
}
