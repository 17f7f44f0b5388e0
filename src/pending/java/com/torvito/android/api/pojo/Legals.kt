package com.torvito.android.api.pojo

import unnamed.Json
import unnamed.JsonClass

/**
 * An absent "user" key yields null through the default value.
 */
@JsonClass(generateAdapter = true)
class Legals(
    @Json(name = "user") val user: LegalsContent? = null
)
