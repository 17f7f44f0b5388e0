/*
 * Signs up a user by email and password through a GraphQL signupUser mutation and reports progress
 * through the view model's requestState. Before the call it posts a Result with true; after the
 * awaited response it posts a Result with false that carries the whole outcome. When the response
 * holds data, the tokens are stored on the IO dispatcher before that final state is posted.
 */
package unnamed

import android.text.TextUtils
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateAccountCoroutine(
    private val authViewModel: PmcViewModel,
    private val email: String,
    private val password: String,
    private val signupInfo: ShareTarget?
) {
    suspend fun createAccount() {
        authViewModel.requestState.value = LoginEvents.Result(true, null)
        val response = authViewModel.torviTo.graphClient.graphQLApi().signUp(
            GraphQLRequest(
                "mutation signupUser(\$email:String!, \$password:String!, \$signupService:String) { response:signupUser(input: {email: \$email, password: \$password, signupService: \$signupService } ) {jwt, jwtRefresh, _user { id, isSignup, hasPMSAccount }, _legal { cgu{tag, version}, cdd { tag, version }}}}",
                "signupUser",
                hashMapOf<String, String?>().apply {
                    put("email", email)
                    put("password", password)
                    // signupService is sent only when signupInfo is non-null and both app and
                    // service are non-empty; otherwise the key is left out of the variables map.
                    signupInfo?.let {
                        if (!TextUtils.isEmpty(signupInfo.app) && !TextUtils.isEmpty(signupInfo.service)) {
                            put("signupService", signupInfo.toString())
                        }
                    }
                }
        ))
        val nat = response.await()
        // Both branches post the same false Result. The data branch first stores the tokens, and
        // withContext suspends until storeToken finishes.
        nat.getOrNull()?.data?.data?.let { pojo ->
            withContext(Dispatchers.IO) {
                authViewModel.storeToken(pojo, LoginType.Email, email)
            }
            authViewModel.requestState.value = LoginEvents.Result(false, nat)
        } ?: kotlin.run {
            authViewModel.requestState.value = LoginEvents.Result(false, nat)
        }
    }
}
