/*
 * Declares calls that fetch a content brand's messages, optionally filtered by type and namespace,
 * and that page through a user's saved items; each returns a Retrofit Call of a GraphQL response.
 */
package unnamed

import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.UserBookmarks
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphResponse
import java.time.LocalDateTime
import retrofit2.Call

interface GraphMessageApi {
    fun fetchMessages(
    contentBrand: String,
    messageType: String?,
    metaNamespace: String?
    ): Call<GraphResponse<GraphData<Message>>>

    /**
     * Uses the same filters but requires a namespace, and adds a key and a start time.
     */
    fun fetchMessagesSince(
    contentBrand: String,
    messageType: String?,
    metaNamespace: String,
    metaKey: String?,
    since: LocalDateTime?
    ): Call<GraphResponse<GraphData<Message>>>

    /**
     * One page of the saved items of a type, from position on.
     */
    fun fetchItem(
    position: Int,
    type: String
    ): Call<GraphResponse<GraphData<UserBookmarks>>>
}
