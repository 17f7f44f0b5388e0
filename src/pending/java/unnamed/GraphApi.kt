package unnamed

import com.torvito.android.api.pojo.GraphDataNewsletters
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphResponse

interface GraphApi {

    fun getNewsletters(): ApiCall<GraphResponse<GraphDataNewsletters>>

    /**
     * Messages of the given newsletters; getMessagesByIds fetches them by message id instead.
     */
    fun getMessages(idNewsletters: Array<String>): ApiCall<GraphResponse<GraphData<Message>>>

    fun getMessagesByIds(messageIds: Array<String>): ApiCall<GraphResponse<GraphData<Message>>>

}
