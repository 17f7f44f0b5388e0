package unnamed

import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphResponse
import java.time.LocalDateTime

interface GraphMessageApi {
    fun fetchMessages(
    token: String,
    userId: String,
    serialName: String
    ): ApiCall<GraphResponse<GraphData<Message>>>

    /**
     * Same result type as fetchMessages, narrowed by channelId and the since timestamp.
     */
    fun fetchMessagesSince(
    token: String,
    userId: String,
    serialName: String,
    channelId: String,
    since: LocalDateTime
    ): ApiCall<GraphResponse<GraphData<Message>>>

    /**
     * The body type is left open, so callers must cast the result.
     */
    fun fetchItem(
    position: Int,
    token: String
    ): ApiCall<*>
}
