/*
 * Wraps the menu list, which has no default and so must appear.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuContent(
    val menu: List<MenuItem>
)
