/*
 * A function object that builds a db_slideshow from ten values, passing them on in the same order.
 */
package unnamed

internal object HxConstructorRef : (
    String, String?, String, String?,
    Long, String?, Int, Int, String?, Int
) -> db_slideshow {
    override fun invoke(
        id: String,
        locale: String?,
        extId: String,
        symbol: String?,
        rank: Long,
        name: String?,
        createdAt: Int,
        size: Int,
        modifiedAt: String?,
        updatedAt: Int
    ): db_slideshow {
        // Arguments reach db_slideshow by position alone, so reordering either list changes which
        // field gets which value.
        return db_slideshow(
            id, locale, extId, symbol,
            rank, name, createdAt, size, modifiedAt,
            updatedAt
        )
    }
}
