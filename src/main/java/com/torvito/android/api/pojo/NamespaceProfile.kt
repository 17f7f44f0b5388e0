/*
 * Holds an optional profile string under the JSON key "profile", which is null when the key is
 * absent.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamespaceProfile(
    @Json(name = "profile") val profile: String? = null
)
