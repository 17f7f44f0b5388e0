/*
 * Finishes a Facebook get-token login once the user's profile is fetched. On success, the JSON's
 * "id" goes into the extras under the user-ID key, and the handler completes with the request
 * given to the constructor. On failure, or when "id" is missing, the login client completes with
 * an ERROR result for its own pending request, carrying a "Caught exception" message.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import org.json.JSONException
import org.json.JSONObject

internal class UserIdCallback(
        private val extras: Bundle,
        private val loginClient: GetTokenLoginMethodHandler,
        private val request: LoginClient.Request
) : Utility.GraphMeRequestWithCacheCallback {

    override fun onFailure(error: FacebookException?) {
        val client: LoginMethodHandler = this.loginClient
        val login = client.loginClient
        val loginRequest = client.loginClient.pendingRequest
        val message = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        // For a message "timeout" this gives "Caught exception: timeout"; with no message it is
        // just "Caught exception".
        val string = TextUtils.join(": ", parts)
        login.complete(LoginClient.Result(loginRequest, LoginClient.Result.Code.ERROR, null, string, null))
    }

    override fun onSuccess(data: JSONObject?) {
        try {
            // getString throws JSONException when "id" is absent, which lands in the catch below;
            // null data instead stores a null user ID and still completes.
            this.extras.putString("com.facebook.platform.extra.USER_ID", data?.getString("id"))
            this.loginClient.onComplete(this.request, this.extras)
        } catch (exception: JSONException) {
            val client: LoginMethodHandler = this.loginClient
            val login = client.loginClient
            val loginRequest = client.loginClient.pendingRequest
            val message = exception.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            val string = TextUtils.join(": ", parts)
            login.complete(LoginClient.Result(loginRequest, LoginClient.Result.Code.ERROR, null, string, null))
        }
    }
}
