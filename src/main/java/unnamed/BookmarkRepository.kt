/*
 * Sends bookmark requests to a GraphQL API. One query lists the user's bookmarks a page at a time,
 * and two mutations add or delete a single bookmark. Each method builds a GraphQLRequest from an
 * inline operation, its name and a map of variables. It pairs the request with the access token
 * read from tokenProvider at call time. It returns the Retrofit Call without running it, so the
 * caller chooses when to execute or enqueue it.
 */
package unnamed

import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import java.time.LocalDateTime
import java.time.ZoneOffset
import retrofit2.Call
import com.torvito.android.api.pojo.UserBookmarks

class BookmarkRepository(
    private val pmcApiClient: AuthService,
    private val tokenProvider: TokenProvider) : GraphMessageApi {

    /**
     * Lists bookmarks of the given type starting at offset, with limit always 20 and a fixed
     * brand. Every variable is sent as a string, so offset 40 goes out as "40".
     */
    override fun fetchItem(offset: Int, type: String): Call<GraphResponse<GraphData<UserBookmarks>>> {
        return pmcApiClient.graphQLApi().getBookmarks(
            tokenProvider.accessToken(), GraphQLRequest(
                "query bookmarks(\$brand: String!, \$bookmarkType:String!, \$offset:Int!, \$limit:Int!)  " +
                        "{ response:user { bookmarks(offset:\$offset, brand:\$brand, bookmark_type:\$bookmarkType, limit:\$limit) " +
                        "{ title, bookmark_type, content_id, content_path, " +
                        "canonical, category, description, image } } }",
                "bookmarks",
                hashMapOf(
                    "offset" to offset.toString(),
                    "limit" to 20.toString(),
                    "brand" to "voi",
                    "bookmarkType" to type
                )))
    }

    /**
     * Sends the addBookmark mutation through postMessage. A null time sets expire to the text
     * "null". Otherwise time is pinned to UTC+1, so 10:00 becomes 10:00+01:00, and is then
     * formatted with expireDateParser.
     */
    override fun fetchMessagesSince(
        brand: String,
        bookmarkType: String?,
        contentId: String,
        path: String?,
        time: LocalDateTime?
    ): Call<GraphResponse<GraphData<Message>>> {
        return pmcApiClient.graphQLApi().postMessage(
            tokenProvider.accessToken(), GraphQLRequest(
                "mutation addBookmark(\$brand:String!, " +
                        "\$bookmarkType:String!, " +
                        "\$id:String!, " +
                        "\$path:String!, " +
                        "\$expire:String) " +
                        "{ response:addBookmark(input: {brand: \$brand, bookmark_type: \$bookmarkType, " +
                        "content_id: \$id , " +
                        "content_path: \$path, " +
                        "expire: \$expire }){ message }}",
                "addBookmark",
                hashMapOf(
                    "brand" to brand,
                    "bookmarkType" to bookmarkType,
                    "id" to contentId,
                    "path" to path,
                    "expire" to (time
                        ?.atOffset(ZoneOffset.ofHours(1))
                        ?.format(expireDateParser.value) ?: "null")
                )))
    }

    /**
     * Sends the deleteBookmark mutation; nullable bookmarkType and id go into the variables map as
     * they are.
     */
    override fun fetchMessages(
        brand: String,
        bookmarkType: String?,
        id: String?
    ): Call<GraphResponse<GraphData<Message>>> {
        return pmcApiClient.graphQLApi().postMessage(
            tokenProvider.accessToken(), GraphQLRequest(
                "mutation deleteBookmark(\$brand:String!, \$bookmarkType:String!, \$id:String!) " +
                        "{ response:deleteBookmark(input: {brand: \$brand, bookmark_type: \$bookmarkType, " +
                        "content_id: \$id }){ message }}",
                "deleteBookmark",
                hashMapOf(
                    "brand" to brand,
                    "bookmarkType" to bookmarkType,
                    "id" to id
                )))
    }
}
