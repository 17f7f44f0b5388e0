package tv.zenbetix.people.data.network.pojo

import java.time.LocalDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Adds country, dates, relations and biography to the People fields; the JSON key "relations"
 * fills relationships. Only resource is required. Absent relations default to an empty list,
 * and the other optional fields default to null.
 */
@JsonClass(generateAdapter = true)
data class PeopleDetail(
    val jobs: String? = null,
    val country: String? = null,
    val resource: Resource,
    val firstname: String? = null,
    val lastname: String? = null,
    val fullname: String? = null,
    val borned: LocalDate? = null,
    val died: LocalDate? = null,
    val picture: Cover? = null,
    @Json(name = "relations") val relationships: List<Relationship>? = emptyList(),
    val biography: String? = null
)
