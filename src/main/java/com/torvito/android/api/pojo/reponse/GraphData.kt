/*
 * Generic holder whose single nullable data value defaults to null.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphData<out T>(
    val data: T? = null,
)
