/*
 * A value class holding an apiId, an optional path, bookmark content id and follow action, and a
 * userFavorites flag. equals, hashCode and toString are written out by hand over all five fields.
 */
package unnamed

data class PendingFavoritePeople(
    val apiId: String,
    val path: String?,
    val bookmarkContentId: String?,
    val followAction: String?,
    val userFavorites: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingFavoritePeople) return false
        if (apiId != other.apiId) return false
        if (path != other.path) return false
        if (userFavorites != other.userFavorites) return false
        if (bookmarkContentId != other.bookmarkContentId) return false
        if (followAction != other.followAction) return false
        return true
    }

    /**
     * Folds the fields in the order apiId, path, userFavorites, bookmarkContentId, followAction,
     * with null as 0 and the flag as 1 or 0. For apiId "a", userFavorites true and everything else
     * null it gives 89582498, and overflow wraps.
     */
    override fun hashCode(): Int {
        var result = apiId.hashCode() * 31
        result = (result + (path?.hashCode() ?: 0)) * 31
        result = (result + (if (userFavorites) 1 else 0)) * 31
        result = (result + (bookmarkContentId?.hashCode() ?: 0)) * 31
        return result + (followAction?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return (
            """
      |PendingFavoritePeople [
      |  apiId: $apiId
      |  path: $path
      |  userFavorites: $userFavorites
      |  bookmarkContentId: $bookmarkContentId
      |  followAction: $followAction
      |]
      """
        ).trimMargin()
    }
}
