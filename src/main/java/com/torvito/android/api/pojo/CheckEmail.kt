/*
 * Result of an email check: the address and whether it is available, both required.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckEmail(
    val available: Boolean,
    val email: String
)
