package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * The actions offered on a resource, as the content API sends them under "actions". Only the
 * bookmark action is known; ActionJsonAdapter requires it, so an "actions" object without a
 * bookmark fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Action(
    val bookmark: Bookmark
)
