/*
 * Builds GraphQL requests for newsletter consents and preferences and for the subscribe and
 * unsubscribe mutations. Each request goes through the auth service's GraphQL API with an access
 * token read at call time, and the resulting Call is handed back to the caller.
 */
package unnamed

import com.torvito.android.api.pojo.GraphDataNewsletters
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse

import java.util.HashMap
import retrofit2.Call

internal class NewsletterRepository(
  private val pmcApiClient: AuthService,

  private val tokenProvider: TokenProvider
) : GraphApi {

  /**
   * The query takes no variables, so an empty map is sent.
   */
  override fun getNewsletters(): Call<GraphResponse<GraphDataNewsletters>> {
    val auth = tokenProvider.accessToken()

    val graphApiService = pmcApiClient.graphQLApi()
    val query = GraphQLRequest(
      query = "query newsletters { "
          + "newsletterSubscriptions { "
          + "consents { id status } "
          + "} "
          + "preferenceCenter { "
          + "data { name label brand data { description } } "
          + "} "
          + "}",
      operationName = "newsletters",
      variables = HashMap()
    )
    return graphApiService
      .getNewsletters(auth, query)
  }

  /**
   * Despite its name, sends the newsletterUnsubscribe mutation for the given ids.
   */
  override fun getMessages(ids: Array<String>): Call<GraphResponse<GraphData<Message>>> {
    val auth = tokenProvider.accessToken()

    val graphApiService = pmcApiClient.graphQLApi()
    val variables = HashMap<String, Any>()
    // The ids array becomes the $id variable, a required list of strings.
    variables["id"] = ids
    val query = GraphQLRequest(
      query = "mutation newsletterUnsubscribe(\$id:[String]!) { " +
          "response:newsletterUnsubscribe(input: {id: \$id }){ message }}",
      operationName = "newsletterUnsubscribe",
      variables = variables
    )
    return graphApiService
      .postMessage(auth, query)
  }

  /**
   * Sends the newsletterSubscribe mutation for the given ids, built the same way as in
   * getMessages.
   */
  override fun getMessagesByIds(ids: Array<String>): Call<GraphResponse<GraphData<Message>>> {
    val auth = tokenProvider.accessToken()

    val graphApiService = pmcApiClient.graphQLApi()
    val variables = HashMap<String, Any>()
    variables["id"] = ids
    val query = GraphQLRequest(
      query = "mutation newsletterSubscribe(\$id:[String]!) { " +
          "response:newsletterSubscribe(input: {id: \$id }){ message }}",
      operationName = "newsletterSubscribe",
      variables = variables
    )
    return graphApiService
      .postMessage(auth, query)
  }

}
