/*
 * Wraps an optional value of any non-null type T, defaulting to null.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphContent <T: Any>(
        val content: T? = null
)
