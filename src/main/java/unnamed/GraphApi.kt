/*
 * Declares three graph requests: newsletters, messages by newsletter ids, and messages by message
 * ids. Each returns an unsent Retrofit Call that the caller must execute or enqueue.
 */
package unnamed

import com.torvito.android.api.pojo.GraphDataNewsletters
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphResponse
import retrofit2.Call

interface GraphApi {

    fun getNewsletters(): Call<GraphResponse<GraphDataNewsletters>>

    fun getMessages(idNewsletters: Array<String>): Call<GraphResponse<GraphData<Message>>>

    fun getMessagesByIds(messageIds: Array<String>): Call<GraphResponse<GraphData<Message>>>

}
