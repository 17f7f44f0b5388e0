package unnamed

import android.app.Activity
import com.torvito.android.api.pojo.UserProfile

/**
 * Sets the result of the account activity started for a result (fast connect, sign-up, request
 * code 1253) once its flow ends: OK when the flow ended with a signed-in [user], cancelled
 * otherwise. The callers (MyStarsFragment) read only the result code; the user itself is kept by
 * the session (TorviToImpl).
 */
fun setLoginResult(activity: Activity, user: UserProfile?) {
    activity.setResult(if (user != null) Activity.RESULT_OK else Activity.RESULT_CANCELED)
}
