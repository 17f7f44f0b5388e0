/*
 * Request body of query text, operation name and variables, all required.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GraphQLRequest(
    val query : String,
    val operationName : String,
    val variables: Map<String, Any?>
)
