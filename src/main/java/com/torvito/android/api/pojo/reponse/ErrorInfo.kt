/*
 * Holds an error code and message, both non-null strings.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorInfo(
        val code: String,
        val msg: String
)
