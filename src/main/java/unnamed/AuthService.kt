package unnamed

import android.content.Context
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.UserProfile
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import retrofit2.Call

/**
 * The account server client of the TorviTo SDK. It holds one GraphQLApi, built by
 * RetrofitServiceProvider on first use from the PMC config (base URL, app id and API key, HTTP
 * client), and sends the profile request that follows a sign-in.
 */
class AuthService(context: Context, config: PmcConfigDelegate) {

    /**
     * Built on first use, so the configurator has been read by then. A debug config validates the
     * service methods when it is built.
     */
    private val api: GraphQLApi by lazy {
        RetrofitServiceProvider(
            context,
            config.baseUrl,
            config.appId,
            config.apiKey,
            config.httpClient?.value,
            config.isDebug
        ).invoke()
    }

    /**
     * The GraphQL endpoint of the account server.
     */
    fun graphQLApi(): GraphQLApi = api

    /**
     * Asks for the profile of the user that the token belongs to: names, email, avatar, the
     * accepted terms and the web session, as UserProfile holds them. The caller runs it.
     */
    fun requestProfile(token: String): Call<GraphResponse<GraphData<UserProfile>>> {
        return graphQLApi().getUserProfile(token, GraphQLRequest(PROFILE_QUERY, "user", HashMap()))
    }

    /**
     * Exchanges a token of an outside sign-in for the account's own tokens (jwt and refresh
     * token). The signup service goes along when both its app and service are set, as the other
     * sign-in requests send it. The caller runs it.
     */
    fun socialLogin(token: String, service: ShareTarget?): Call<GraphResponse<GraphData<TokenUser>>> {
        val variables = hashMapOf("token" to token)
        if (service != null && service.app.isNotEmpty() && service.service.isNotEmpty()) {
            variables["signupService"] = service.toString()
        }
        return graphQLApi().login(GraphQLRequest(SOCIAL_LOGIN_QUERY, "loginSocial", variables))
    }

    private companion object {
        const val PROFILE_QUERY =
            "query user { response:user { createdAt, avatar, email, id, firstname, lastname, " +
                "nickname, verified, _legal { cgu{tag, version}, cdd { tag, version }}, " +
                "_user { id, isSignup, hasPMSAccount } } }"
        const val SOCIAL_LOGIN_QUERY =
            "query loginSocial(\$token: String!, \$signupService:String) { " +
                "response:loginSocial(token: \$token, signupService: \$signupService) { jwt, jwtRefresh } }"
    }
}
