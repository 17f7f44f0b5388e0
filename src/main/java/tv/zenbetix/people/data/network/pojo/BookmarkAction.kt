/*
 * A bookmark action as an id and name pair, both non-null without defaults.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkAction(
    val id: Int,
    val name: String,
)
