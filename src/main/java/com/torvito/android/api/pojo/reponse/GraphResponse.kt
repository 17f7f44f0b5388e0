/*
 * Response envelope pairing optional typed data with an optional error list.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphResponse<out T>(
    val data: T? = null,
    val errors: List<GraphError>? = null
)
