/*
 * Holds newsletter subscriptions and preference-center info, each optional, mapped from its own
 * JSON key and defaulting to null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphDataNewsletters(
    @Json(name = "newsletterSubscriptions") val subscriptions: NewsletterSubscriptions? = null,
    @Json(name = "preferenceCenter") val info: NewsletterInfo?= null
)
