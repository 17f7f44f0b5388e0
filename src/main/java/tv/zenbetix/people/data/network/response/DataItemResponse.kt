/*
 * Wraps a single item of any type under an item field.
 */
package tv.zenbetix.people.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataItemResponse<T>(
    val item: T
)
