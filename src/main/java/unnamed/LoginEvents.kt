package unnamed

import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphError
import com.torvito.android.api.pojo.reponse.GraphResponse

/**
 * State of the account request in progress, as the account view model posts it: which request
 * it is, whether it still runs, and the server's answer once it is done. Screens show a progress
 * overlay while [isLoading] and read the outcome through [isSuccess], [isError] and [errors].
 */
sealed class LoginEvents(
    private val loading: Boolean,
    private val response: LoginResponse<GraphResponse<*>>?
) {
    fun isLoading(): Boolean = loading

    fun isCompleted(): Boolean = !loading

    fun getResponse(): LoginResponse<GraphResponse<*>>? = response

    /**
     * The GraphQL errors of the answer: those of a decoded body or of a locally built error body.
     * Null while loading or when no body came back.
     */
    fun errors(): List<GraphError>? = when (response) {
        is LoginResponse.Success -> response.body.errors
        is LoginResponse.Error -> response.response.errors
        else -> null
    }

    /** Done, with a decoded body that carries no GraphQL error. */
    fun isSuccess(): Boolean = !loading && response is LoginResponse.Success && errors().isNullOrEmpty()

    /** Done, with a body that carries at least one GraphQL error. */
    fun isError(): Boolean = !loading && !errors().isNullOrEmpty()

    /** A request without a more precise kind (session refresh, password update). */
    class Loading(loading: Boolean, response: LoginResponse<GraphResponse<*>>? = null) :
        LoginEvents(loading, response)

    /** A request started before its kind is known; it has no answer yet. */
    class LoadingEvent : LoginEvents(true, null)

    /** A sign-in (email, Google, Facebook, magic link); running until its answer is set. */
    class Login(loading: Boolean = true, response: LoginResponse<GraphResponse<*>>? = null) :
        LoginEvents(loading, response)

    /** Acceptance of the legal texts (terms of use, data charter). */
    class Result(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** An update of the profile's names. */
    class Update(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** A profile field update from the profile settings screen. */
    class UpdateUserInfo(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** A fetch of the signed-in user's profile. */
    class FetchProfile(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** A deletion of the account. */
    class DeleteAccount(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** A change of the password of the signed-in user. */
    class PasswordUpdate(loading: Boolean, response: LoginResponse<GraphResponse<*>>?) :
        LoginEvents(loading, response)

    /** The check of a password reset link's token; its answer holds the session to change it. */
    class ResetPasswordToken(loading: Boolean, val tokenResponse: LoginResponse<GraphResponse<GraphData<TokenUser>>>?) :
        LoginEvents(loading, tokenResponse)
}
