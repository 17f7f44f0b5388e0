package unnamed

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import kotlinx.coroutines.launch
import retrofit2.Call

/*
 * The account requests of the mailed links, which the sign-in activity (TorviToActivity) sends
 * for its deeplinks and its password reset form: the mail with a reset link, the sign-in through
 * a magic link's token and the check of a reset link's token. The signup service goes along when
 * both its app and service are set, as the other sign-in requests send it.
 */

/** The request's variables: [variables] and the signup service when it is complete. */
private fun withSignupService(variables: HashMap<String, String?>, signupService: ShareTarget?) = variables.apply {
    if (signupService != null && !TextUtils.isEmpty(signupService.app) && !TextUtils.isEmpty(signupService.service)) {
        put("signupService", signupService.toString())
    }
}

/**
 * Signs in with the token of a magic link: the answer's tokens open the session as an email
 * sign-in does, and the Login event that the activity follows is posted with the answer.
 */
fun PMCViewModel.loginWithMagicLink(token: String, signupService: ShareTarget?) {
    viewModelScope.launch {
        requestState.postValue(LoginEvents.Login())
        val request = GraphQLRequest(
            "query loginMagicLink(\$token: String!, \$signupService:String) { " +
                "response:loginMagicLink(token: \$token, signupService: \$signupService){ " +
                "jwt,jwtRefresh, _user { id, isSignup, hasPMSAccount }, _legal { cgu{tag, version}, cdd { tag, version }} } }",
            "loginMagicLink",
            withSignupService(hashMapOf("token" to token), signupService)
        )
        handleLoginResult(torviTo.graphClient.graphQLApi().signUp(request).await(), LoginType.MagicLink, null)
    }
}

/**
 * Checks the token of a password reset link. Its answer holds the jwt with which the activity's
 * password dialog sends the new password (ResetPasswordToken event).
 */
fun PMCViewModel.checkResetPasswordToken(token: String, signupService: ShareTarget?) {
    viewModelScope.launch {
        requestState.postValue(LoginEvents.ResetPasswordToken(true, null))
        val request = GraphQLRequest(
            "query checkResetPasswordToken(\$token: String!, \$signupService:String) { " +
                "response:checkResetPasswordToken(token: \$token, signupService: \$signupService){ jwt, jwtRefresh } }",
            "checkResetPasswordToken",
            withSignupService(hashMapOf("token" to token), signupService)
        )
        val response = torviTo.graphClient.graphQLApi().login(request).await()
        requestState.postValue(LoginEvents.ResetPasswordToken(false, response))
    }
}

/**
 * Asks the account server to mail a password reset link to [email] (the reset form's request);
 * the Loading event carries the answer.
 */
fun PMCViewModel.requestPasswordReset(email: String, signupService: ShareTarget?) {
    viewModelScope.launch {
        requestState.postValue(LoginEvents.Loading(true))
        requestState.postValue(LoginEvents.Loading(false, torviTo.graphClient.graphQLApi().requestResetPasswordActionToken(email, signupService).await()))
    }
}

/**
 * The reset mail's call: the account server mails [email] a link carrying a password reset
 * action token. Shared by the reset form's request and the suspending `resetPasswordToken`.
 */
fun GraphQLApi.requestResetPasswordActionToken(email: String, signupService: ShareTarget?): Call<GraphResponse<GraphData<Message>>> =
    postMessage(
        null,
        GraphQLRequest(
            "mutation resetPassword(\$email: String!, \$signupService:String) { " +
                "response:resetPassword(email: \$email, signupService: \$signupService){ message } }",
            "resetPassword",
            withSignupService(hashMapOf("email" to email), signupService)
        )
    )
