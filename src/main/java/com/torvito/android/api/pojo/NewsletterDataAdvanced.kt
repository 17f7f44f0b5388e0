/*
 * Holds an optional newsletter description string read from the JSON key "description".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsletterDataAdvanced(
    val description: String?
)
