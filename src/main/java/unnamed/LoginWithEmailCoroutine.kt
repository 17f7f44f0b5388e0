package unnamed

import android.text.TextUtils
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.reponse.GraphQLRequest

/**
 * Signs in with an email and its password, as [PMCViewModel.loginWithService] asks: the request
 * follows the Google and Facebook sign-in requests (the account's tokens, its user and the legal
 * texts to accept) and its answer goes through [PMCViewModel.handleLoginResult] as an email login
 * kept under that email.
 */
suspend fun PMCViewModel.loginWithEmail(email: String?, password: String?, signupInfo: ShareTarget?) {
    requestState.postValue(LoginEvents.Login())
    val variables = hashMapOf("email" to email.orEmpty(), "password" to password.orEmpty())
    // signupService is sent only when both app and service are non-empty, as in the other
    // sign-in requests.
    if (signupInfo != null && !TextUtils.isEmpty(signupInfo.app) && !TextUtils.isEmpty(signupInfo.service)) {
        variables["signupService"] = signupInfo.toString()
    }
    val request = GraphQLRequest(
        "query loginEmail(\$email: String!, \$password: String!, \$signupService:String) { " +
            "response:loginEmail(email: \$email, password: \$password, signupService: \$signupService){ " +
            "jwt,jwtRefresh, _user { id, isSignup, hasPMSAccount }, _legal { cgu{tag, version}, cdd { tag, version }} } }",
        "loginEmail",
        variables
    )
    val response = torviTo.graphClient.graphQLApi().signUp(request).await()
    handleLoginResult(response, LoginType.Email, email)
}
