package tv.zenbetix.people.data.network.pojo

import unnamed.JsonClass

/**
 * Neither field has a default, so JSON must carry both.
 */
@JsonClass(generateAdapter = true)
data class BookmarkAction(
    val id: Int,
    val name: String,
)
