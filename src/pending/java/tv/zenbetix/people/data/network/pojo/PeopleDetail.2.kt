package tv.zenbetix.people.data.network.pojo

import java.time.LocalDate
import unnamed.Json
import unnamed.JsonClass

/**
 * Adds country, dates, relations and biography to the People fields. The JSON keys "relations" and
 * "borned" differ from the property names; only resource is required.
 */
@JsonClass(generateAdapter = true)
data class PeopleDetail(
    @Json(name = "jobs") val jobs: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "resource") val resource: Resource,
    @Json(name = "firstname") val firstname: String? = null,
    @Json(name = "lastname") val lastname: String? = null,
    @Json(name = "fullname") val fullname: String? = null,
    @Json(name = "borned") val borned: LocalDate? = null,
    @Json(name = "died") val died: LocalDate? = null,
    @Json(name = "picture") val picture: Cover? = null,
    @Json(name = "relations") val relationships: List<Relationship>? = null,
    @Json(name = "biography") val biography: String? = null
)
