package tv.zenbetix.people.data.network.response

import unnamed.JsonClass

/**
 * data is required, so its generated adapter rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class ApiDetailResponse<T>(
    val data: DataItemResponse<T>
)
