/*
 * Bookmark of one content item read from JSON, exposing the name of its action with id 2.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bookmark(
    val contentId: String,
    @Json(name = "types") val types_: List<BookmarkAction>,
) {
    /**
     * Returns the name of the first action whose id is 2, or null when none matches, including for
     * an empty list.
     */
    val actionName: String?
        get() = types_.firstOrNull { it.id == 2 }?.name
}
