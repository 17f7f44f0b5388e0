/*
 * Wraps an optional LegalsContent read from the JSON key user.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetLegals(
    val user: LegalsContent?
)
