package tv.zenbetix.people.data.network.pojo

import unnamed.Json
import unnamed.JsonClass

/**
 * Only resource lacks a default, so it must be present; any other missing field stays null.
 */
@JsonClass(generateAdapter = true)
data class People(
    @Json(name = "jobs") val jobs: String? = null,
    @Json(name = "resource") val resource: Resource,
    @Json(name = "firstname") val firstname: String? = null,
    @Json(name = "lastname") val lastname: String? = null,
    @Json(name = "fullname") val fullname: String? = null,
    @Json(name = "picture") val picture: Cover? = null
)
