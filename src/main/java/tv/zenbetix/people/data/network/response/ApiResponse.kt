/*
 * Wraps an optional paged payload whose data defaults to null.
 */
package tv.zenbetix.people.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    val data: DataResponse<T>? = null
)
