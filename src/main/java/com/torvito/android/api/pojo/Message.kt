/*
 * Carries a single non-null message string read from the JSON key "message".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Message(
    val message: String
)
