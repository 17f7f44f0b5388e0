/*
 * Records a newsletter id together with a boolean consent status; both are required.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsletterConsent(
    val id: String,
    val status: Boolean
)
