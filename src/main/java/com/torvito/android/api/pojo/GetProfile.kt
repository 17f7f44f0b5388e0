/*
 * Carries the optional user profile found under the JSON key user, defaulting to null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetProfile(
    @Json(name = "user") val profile: UserProfile? = null
)
