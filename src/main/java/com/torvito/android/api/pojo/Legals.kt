/*
 * Wraps the optional LegalsContent found under the JSON key "user", which is null when the key is
 * absent.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Legals(
    @Json(name = "user") val user: LegalsContent? = null
)
