package unnamed

import android.os.Bundle
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

internal class UserIdCallback(
        private val extras: Bundle,
        private val loginClient: ge1,
        private val request: l22.d
) : bj4.a {

    /**
     * Ends login with an ERROR result. Its message is "Caught exception: <message>", or just
     * "Caught exception" when the message is null.
     */
    override fun a(error: tz0?) {
        val client: t22 = this.loginClient
        val login = client.j()
        val loginRequest = client.j().g
        val message = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        val string = TextUtils.join(": ", parts)
        login.f(l22.e(loginRequest, l22.e.a.ERROR, null, string, null))
    }

    /**
     * Stores the JSON "id" as the user id, then continues the login. A missing "id" throws
     * JSONException and gets the same ERROR result. A null data stores null and continues.
     */
    override fun b(data: JSONObject?) {
        try {
            this.extras.putString("com.facebook.platform.extra.USER_ID", data?.getString("id"))
            this.loginClient.v(this.extras, this.request)
        } catch (exception: JSONException) {
            val client: t22 = this.loginClient
            val login = client.j()
            val loginRequest = client.j().g
            val message = exception.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            val string = TextUtils.join(": ", parts)
            login.f(l22.e(loginRequest, l22.e.a.ERROR, null, string, null))
        }
    }
}
