/*
 * Person summary from JSON; resource is required, and every other field is optional and defaults
 * to null.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class People(
    val jobs: String? = null,
    val resource: Resource,
    val firstname: String? = null,
    val lastname: String? = null,
    val fullname: String? = null,
    val picture: Cover? = null,
)
