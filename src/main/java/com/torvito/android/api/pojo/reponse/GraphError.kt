/*
 * Error entry carried in GraphResponse.errors; every field is nullable and defaults to null.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphError(
    val path: List<String>? = null,
    val errorInfo: ErrorInfo? = null,
    val errorType: String? = null,
    val message: String? = null,
)
