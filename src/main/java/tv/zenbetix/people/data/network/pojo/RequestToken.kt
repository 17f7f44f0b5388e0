/*
 * Moshi model of an access token reply; the generated adapter maps the snake_case JSON keys onto
 * shorter property names.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestToken(
    @Json(name = "access_token") val token: String,
    @Json(name = "token_type") val type: String,
    @Json(name = "expires_in") val expires: Int
)
