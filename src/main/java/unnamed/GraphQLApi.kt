/*
 * A Retrofit interface in which every operation POSTs a GraphQLRequest to the same "graphql" path.
 * Operations differ only in the request body and in the typed GraphResponse they decode.
 * Authenticated calls send the access token in x-pmc-jwt, and token refresh uses
 * x-pmc-jwt-refresh. signUp, login and checkEmail send no token. Call variants are executed or
 * enqueued by the caller, while suspend variants return a Retrofit Response.
 */
package unnamed

import com.torvito.android.api.pojo.CheckEmail
import com.torvito.android.api.pojo.GraphDataNewsletters
import com.torvito.android.api.pojo.LegalsContent
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.TokenUserSignUp
import com.torvito.android.api.pojo.UpdatePassword
import com.torvito.android.api.pojo.UserBookmarks
import com.torvito.android.api.pojo.UserProfile
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Call
import retrofit2.Response

interface GraphQLApi {
    /**
     * The decoded TokenUserSignUp is the payload that AuthFlowFragment unwraps to save the JWT and
     * check legals.
     */
    @POST("graphql")
    fun signUp(@Body request: GraphQLRequest): Call<GraphResponse<GraphData<TokenUserSignUp>>>

    /**
     * Authenticated calls send the access token in x-pmc-jwt. Suspend variants return ApiResponse
     * directly instead of a Call.
     */
    @POST("graphql")
    suspend fun postMessageSuspend(@Header("x-pmc-jwt") token: String, @Body request: GraphQLRequest): Response<GraphResponse<GraphData<Message>>>

    /**
     * As a suspend function returning Response, an HTTP error status arrives as an unsuccessful
     * Response rather than as an exception.
     */
    @POST("graphql")
    suspend fun getLegals(@Header("x-pmc-jwt") token: String, @Body request: GraphQLRequest): Response<GraphResponse<GraphData<LegalsContent>>>

    /**
     * The refresh token goes in its own header, not in x-pmc-jwt.
     */
    @POST("graphql")
    fun refreshToken(@Header("x-pmc-jwt-refresh") token: String, @Body request: GraphQLRequest): Call<GraphResponse<GraphData<TokenUser>>>

    @POST("graphql")
    fun postMessage(@Header("x-pmc-jwt") token: String?, @Body request: GraphQLRequest): Call<GraphResponse<GraphData<Message>>>

    /**
     * This decodes into GraphDataNewsletters instead of the GraphData wrapper the other operations
     * use.
     */
    @POST("graphql")
    fun getNewsletters(
        @Header("x-pmc-jwt") token: String?,
        @Body request: GraphQLRequest
    ): Call<GraphResponse<GraphDataNewsletters>>

    @POST("graphql")
    fun login(@Body request: GraphQLRequest): Call<GraphResponse<GraphData<TokenUser>>>

    @POST("graphql")
    fun updatePassword(@Header("x-pmc-jwt") token: String, @Body request: GraphQLRequest): Call<GraphResponse<GraphData<UpdatePassword>>>

    @POST("graphql")
    fun getBookmarks(@Header("x-pmc-jwt") token: String?, @Body request: GraphQLRequest): Call<GraphResponse<GraphData<UserBookmarks>>>

    @POST("graphql")
    fun getUserProfile(@Header("x-pmc-jwt") token: String, @Body request: GraphQLRequest): Call<GraphResponse<GraphData<UserProfile>>>

    @POST("graphql")
    fun checkEmail(@Body request: GraphQLRequest): Call<GraphResponse<GraphData<CheckEmail>>>
}
