/*
 * Moshi model whose JSON "person" field becomes the people property.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Relationship(
    @Json(name = "person") val people: People
)
