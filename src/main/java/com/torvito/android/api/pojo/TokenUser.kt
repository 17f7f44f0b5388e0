/*
 * Holds the access and refresh tokens, both nullable; open so TokenUserSignUp can extend it.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class TokenUser(
    @Json(name = "jwt") val jwt: String?,
    @Json(name = "jwtRefresh") val jwtRefresh: String?
)
