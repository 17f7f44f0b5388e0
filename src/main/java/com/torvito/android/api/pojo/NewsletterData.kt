/*
 * Describes a newsletter: JSON "name" fills id, "label" fills name, "brand" keeps its own key, and
 * "data" holds NewsletterDataAdvanced; all four are non-null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsletterData(
    @Json(name = "name") val id: String,
    @Json(name = "label") val name: String,
    val brand: String,
    @Json(name = "data") val advanced: NewsletterDataAdvanced
)
