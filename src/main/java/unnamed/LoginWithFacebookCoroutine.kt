/*
 * Sends a Facebook token to the GraphQL signUp endpoint as a loginFacebook query, suspends until
 * the response arrives, then passes it to handleLoginResult as a Facebook login. A loading event
 * is posted before the request.
 */
package unnamed

import android.text.TextUtils
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.reponse.GraphQLRequest

suspend fun PMCViewModel.loginWithFacebook(
        socialToken: String,
        signupInfo: ShareTarget?
): Unit = this.run {
    requestState.postValue(LoginEvents.LoadingEvent())
    val response = torviTo.graphClient.graphQLApi().signUp(GraphQLRequest(
            "query loginFacebook(\$token: String!, \$signupService:String) { response:loginFacebook(facebookToken: \$token, signupService: \$signupService, validCgu: true){ jwt,jwtRefresh, _user { id, isSignup, hasPMSAccount }, _legal { cgu{tag, version}, cdd { tag, version }} } }",
            "loginFacebook",
            HashMap<String, String>().also {
                it["token"] = socialToken
                // signupService is added only when signupInfo exists and both app and service are
                // non-empty; otherwise the query's nullable argument stays unset.
                if (signupInfo != null
                        && !TextUtils.isEmpty(signupInfo.app)
                        && !TextUtils.isEmpty(signupInfo.service)) {
                    it["signupService"] = signupInfo.toString()
                }

            })
    ).await()
    handleLoginResult(response, LoginType.Facebook, null)
}
