package com.torvito.android.api.pojo

import unnamed.JsonClass

/**
 * description may be absent or null, and both cases give null.
 */
@JsonClass(generateAdapter = true)
class NewsletterDataAdvanced(
    val description: String?
)
