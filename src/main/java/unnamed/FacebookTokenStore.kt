/*
 * Opens the Facebook SDK's access-token SharedPreferences file in private mode, taken from the
 * SDK's application context at construction.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.FacebookSdk

class FacebookTokenStore {
    val preferences: SharedPreferences = FacebookSdk.getApplicationContext()
        .getSharedPreferences(
            "com.facebook.AccessTokenManager.SharedPreferences",
            Context.MODE_PRIVATE
        )
}
