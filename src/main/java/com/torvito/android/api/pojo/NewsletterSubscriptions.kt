/*
 * Holds the list of consents read from key "consents".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsletterSubscriptions(val consents: List<NewsletterConsent>)
