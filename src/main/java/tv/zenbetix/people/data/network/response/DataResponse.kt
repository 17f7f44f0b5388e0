/*
 * Holds one page of results, with paging counters and its items.
 */
package tv.zenbetix.people.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataResponse<T>(
    val currentItemCount: Int,
    val totalItems: Int,
    val itemsPerPage: Int,
    val startIndex: Int = 0,
    val items: T
) {

    /**
     * Example: total 50, start 20, current 20 gives 50 > 40, so more pages remain.
     */
    fun hasNextDataPage(): Boolean {
        return this.totalItems > this.startIndex + this.currentItemCount
    }
}
