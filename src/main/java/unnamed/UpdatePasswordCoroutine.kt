/*
 * Changes the user's password through a GraphQL mutation and reports progress through
 * requestState. A loading state is posted first, then the mutation sends the new password as both
 * the password and its confirmation. An action token in the reply feeds a social-token login,
 * otherwise the session is logged out. A final non-loading state carries the result, and a thrown
 * error is logged and turned into an error response.
 */
package unnamed

import com.torvito.android.api.pojo.UpdatePassword
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphError
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import unnamed.LoginEvents.PasswordUpdate as Loading

suspend fun PMCViewModel.updatePassword(pmcToken: String, newPassword: CharSequence, activityView: ShareTarget?) {
    requestState.postValue(Loading(loading = true, response = null))
    try {
        val result = torviTo.graphClient.graphQLApi().updatePassword(
            token = pmcToken,
            request = GraphQLRequest(
                query = "mutation updatePassword(\$newPassword:String!) { response:updatePassword(input: { new_password: \$newPassword, new_password_confirmation: \$newPassword}){ message,actionToken } }",
                operationName = "updatePassword",
                variables = hashMapOf("newPassword" to newPassword.toString())
            )
        ).await()
        // Without an action token, or when the follow-up login yields nothing, the session is dropped
        result.getOrNull()?.data?.data?.actionToken?.let {
            loginWithSocialToken(it, activityView)
        } ?: run {
            this@updatePassword.torviTo.logout()
        }
        // Posted after either the login or the logout, and it carries the mutation result, not the
        // login outcome.
        requestState.postValue(Loading(loading = false, response = result))
    } catch (e: Throwable) {
        PrismaLogger.logError(e, "updatePassword")
        // No server reply exists here, so the raw response is a locally built 500 whose body
        // repeats the fixed message.
        requestState.postValue(
            Loading(
                loading = false,
                response = LoginResponse.Error(
                    response = GraphResponse(
                        errors = listOf(
                            GraphError(
                                message = "Impossible de modifier le mot de passe"
                            )
                        ),
                        data = null
                    ),
                    rawResponse = Response.error<Any>(500, "Impossible de modifier le mot de passe".toResponseBody()).raw()
                )
            )
        )
    }
}
