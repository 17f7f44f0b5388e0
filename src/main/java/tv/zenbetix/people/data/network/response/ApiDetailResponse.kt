/*
 * Wraps a detail payload whose required data field holds one item.
 */
package tv.zenbetix.people.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDetailResponse<T>(
    val data: DataItemResponse<T>
)
