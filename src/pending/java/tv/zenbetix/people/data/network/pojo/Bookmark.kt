package tv.zenbetix.people.data.network.pojo

import unnamed.JsonClass

@JsonClass(generateAdapter = true)
data class Bookmark(
    val contentId: String,
    val types: List<BookmarkAction>,
) {
    /**
     * Name of the first action with id 2, or null if none.
     */
    val actionName: String?
        get() = types.firstOrNull { it.id == 2 }?.name
}
